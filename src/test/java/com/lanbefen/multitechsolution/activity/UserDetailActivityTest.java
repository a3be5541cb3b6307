/*
 * Robolectric tests of UserDetailActivity, reached through MainActivityTest's helpers: profile()
 * opens the account tab, clicks its first row and builds the profile screen from the intent that
 * row starts. change() fills the change-password dialog and clicks its button without waiting.
 * Callers therefore poll with Backend.await for the dialog to close or for a toast to appear.
 * Results are checked both on the server, through its stored password and call log, and in the
 * SessionManager data.
 */
package com.lanbefen.multitechsolution.activity;

import static backend.StandInServer.*;
import static com.lanbefen.multitechsolution.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.dialog.ChangePasswordDialog;
import com.lanbefen.multitechsolution.fragment.MenuListFragment;
import com.lanbefen.multitechsolution.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile: opened from the account list, logout, change password (right, wrong, empty). */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main screen → Account tab → Profile row. */
    static UserDetailActivity profile(MainActivity m) {
        // Item 0 of the account list is the "Profile" row, as the main-screen test asserts.
        tap(m, R.id.tab_account);
        ListView list = ((MenuListFragment) m.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        list.performItemClick(null, 0, 0);
        return open(UserDetailActivity.class, shadowOf(m).getNextStartedActivity());
    }

    private static String text(UserDetailActivity u, int id) {
        return ((TextView) u.findViewById(id)).getText().toString();
    }

    /** Taps the change-password row, types both fields and taps change; returns the dialog. */
    static Dialog change(UserDetailActivity u, String old, String neu) {
        // The layout2 row opens a ChangePasswordDialog, which the next line finds as the latest
        // dialog Robolectric recorded.
        tap(u, R.id.layout2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChangePasswordDialog);
        ((EditText) d.findViewById(R.id.editoldpassword)).setText(old);
        ((EditText) d.findViewById(R.id.editnewpassword)).setText(neu);
        d.findViewById(R.id.btnchangepassword).performClick();
        return d;
    }

    @Test
    public void showsTheStoredUserAndLogoutClearsTheSession() {
        UserDetailActivity u = profile(main());
        assertEquals("D", u.getIntent().getStringExtra("initial"));
        assertEquals(DEMO_MOBILE, text(u, R.id.toolbar_title2));
        assertEquals(DEMO_NAME, text(u, R.id.textname));
        assertEquals("demo@recharge.example", text(u, R.id.testmail));
        assertEquals("Demo Mobile Store", text(u, R.id.textfirmname));
        assertEquals("12 Market Road,Pune,Maharashtra,411001", text(u, R.id.textaddress));
        tap(u, R.id.textlogout);
        assertTrue(u.isFinishing());
        Intent login = shadowOf(u).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking tests only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Logout clears the stored user id and password, so both read back as null.
        assertNull(new SessionManager(u).getUserDetails().get("userid"));
        assertNull(new SessionManager(u).getUserDetails().get("pass"));
    }

    @Test
    public void changePasswordOnTheStandInAndInTheSession() {
        UserDetailActivity u = profile(main());
        Dialog d = change(u, DEMO_PASSWORD, "fresh456");
        Backend.await(() -> !d.isShowing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh456", Backend.start().password(DEMO_USERID));
        assertEquals("fresh456", new SessionManager(u).getUserDetails().get("pass"));
        // The second change uses the new password as the old one, which passes only if both the
        // server and the session took the first change.
        Dialog again = change(u, "fresh456", "later789");
        Backend.await(() -> !again.isShowing());
        assertEquals("later789", Backend.start().password(DEMO_USERID));
    }

    @Test
    public void wrongOldPasswordOrEmptyFieldChangesNothing() {
        UserDetailActivity u = profile(main());
        // Taking the call-log size before the attempt lets the test prove that the empty new
        // password reached no server endpoint.
        int calls = Backend.start().log().size();
        Dialog d = change(u, DEMO_PASSWORD, "");
        assertNotNull(((EditText) d.findViewById(R.id.editnewpassword)).getError());
        // Idling lets any posted request start before the log is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, Backend.start().log().size());
        Dialog wrong = change(u, "nope", "fresh456");
        Backend.await(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password keeps the dialog open and leaves the password unchanged on the
        // server and in the session.
        assertTrue(wrong.isShowing());
        assertEquals(DEMO_PASSWORD, Backend.start().password(DEMO_USERID));
        assertEquals(DEMO_PASSWORD, new SessionManager(u).getUserDetails().get("pass"));
    }
}
