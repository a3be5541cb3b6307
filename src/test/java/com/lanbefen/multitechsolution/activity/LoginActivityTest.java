/*
 * Tests LoginActivity against a reset StandInServer. The signIn helper types the mobile and
 * password and taps sign-in without waiting, and each test waits as it needs. Success must start
 * MainActivity and store the user's details and token in SessionManager, matching what the server
 * issued. A wrong password must store nothing, and empty fields are refused on the device, so the
 * server log stays empty.
 */
package com.lanbefen.multitechsolution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.StandInServer;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in: the right password, a wrong one, an empty field. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;
    private LoginActivity login;

    @Before
    public void open() {
        server = Backend.start();
        // emptyFieldSendsNothing relies on the server log starting empty after this reset.
        server.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String mobile, String pass) {
        ((EditText) login.findViewById(R.id.editmobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.editpassword)).setText(pass);
        // Only taps the button; the answer arrives later on the main looper.
        login.findViewById(R.id.btnsignin).performClick();
    }

    @Test
    public void rightPasswordOpensMainWithTheUserSaved() {
        signIn(StandInServer.DEMO_MOBILE, StandInServer.DEMO_PASSWORD);
        // Backend.await idles the main looper until the answer has started the next screen.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        HashMap<String, String> user = new SessionManager(login).getUserDetails();
        assertEquals(StandInServer.DEMO_NAME, user.get("name"));
        assertEquals(StandInServer.DEMO_USERID, user.get("userid"));
        assertEquals(StandInServer.DEMO_PASSWORD, user.get("pass"));
        // The demo user's role is stored as the string "3".
        assertEquals("3", user.get("urole"));
        // The token saved on the device must equal the one the server holds for this user.
        assertEquals(new SessionManager(login).getToken(), server.token(StandInServer.DEMO_USERID));
    }

    @Test
    public void wrongPasswordShowsTheAlertAndStays() {
        signIn(StandInServer.DEMO_MOBILE, "wrong");
        // Any toast marks the failed answer; the test checks that nothing changed, not the message
        // text.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No userid is stored after a failed sign-in.
        assertNull(new SessionManager(login).getUserDetails().get("userid"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        signIn("", StandInServer.DEMO_PASSWORD);
        // An empty mobile sets an error on its field instead of sending a request; the same holds
        // for the password below.
        assertNotNull(((EditText) login.findViewById(R.id.editmobile)).getError());
        signIn(StandInServer.DEMO_MOBILE, "");
        assertNotNull(((EditText) login.findViewById(R.id.editpassword)).getError());
        // Idling runs any pending work first, so an empty log proves neither attempt reached the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.log().isEmpty());
    }
}
