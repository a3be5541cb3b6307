/*
 * Robolectric tests of MainActivity that sign in against the StandInServer returned by
 * Backend.start() and check tab switching, the drawer, the no-network alert and the refresh
 * action. Other screen tests also use the static helpers main, open and tap. main() resets the
 * server, signs in and builds the activity the login screen started, so it is the common way to
 * reach a signed-in main screen. Tests that wait on network answers poll with Backend.await, and
 * each test ends by draining the main looper.
 */
package com.lanbefen.multitechsolution.activity;

import static backend.StandInServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import backend.StandInServer;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.fragment.HomeFragment;
import com.lanbefen.multitechsolution.fragment.MenuListFragment;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.math.BigDecimal;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen (tabs, drawer, no network), refresh (after a password change on the profile screen). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs whatever is still queued on the main looper after each test, so callbacks posted by the
     * last step execute before the next test starts.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the demo user in on a fresh stand-in and opens the main screen the login screen starts. */
    public static MainActivity main() {
        // Resetting first means every caller starts from the demo user's initial data, such as the
        // 25000.0 balance the refused-refresh test expects.
        Backend.start().reset();
        // signIn's result goes to shadowOf, and its next started activity is the main-screen
        // intent, which open then checks and builds.
        return open(MainActivity.class, shadowOf(Backend.signIn()).getNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Failing here when the intent targets another class stops a test from building a screen
        // the navigation never asked for.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets handlers that post work, such as fragment transactions,
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.app_bar)).getTitle().toString();
    }

    private static Fragment in(MainActivity m, int id) {
        return m.getSupportFragmentManager().findFragmentById(id);
    }

    /** Lets the drawer's slide run: Robolectric draws no frames, so the frame's computeScroll is called here. */
    private static void settle(DrawerLayout d) {
        // Twenty rounds of 50 ms give the drawer about one second of looper time, each followed by
        // one scroll step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            d.computeScroll();
        }
    }

    @Test
    public void tabsSwitchFragmentAndTitleAndTheIconOpensTheDrawer() {
        MainActivity m = main();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Welcome " + DEMO_NAME, title(m));
        assertTrue(in(m, R.id.container) instanceof HomeFragment);
        tap(m, R.id.tab_account);
        MenuListFragment account = (MenuListFragment) in(m, R.id.container);
        assertEquals("Profile", account.getListAdapter().getItem(0));
        assertEquals("My Account", title(m));
        // A second tap on the selected tab must keep the account list and its title.
        tap(m, R.id.tab_account);
        assertTrue(in(m, R.id.container) instanceof MenuListFragment);
        assertEquals("My Account", title(m));
        tap(m, R.id.tab_home);
        assertTrue(in(m, R.id.container) instanceof HomeFragment);
        assertEquals("Welcome " + DEMO_NAME, title(m));

        DrawerLayout drawer = m.findViewById(R.id.drawer_layout);
        Toolbar bar = m.findViewById(R.id.app_bar);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The toolbar's navigation icon is an ImageButton child, so clicking every such child
        // triggers the drawer toggle.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(in(m, R.id.id_container_menu) instanceof MenuListFragment);
        // With the drawer open, back closes the drawer instead of finishing the activity, which
        // the last two assertions check.
        m.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(m.isFinishing());
    }

    @Test
    public void noNetworkShowsTheInternetAlert() {
        Backend.start().reset();
        Intent next = shadowOf(Backend.signIn()).getNextStartedActivity();
        // The active network is cleared after sign-in but before the main screen is built, so its
        // connectivity check at creation sees no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity m = open(MainActivity.class, next);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals("Internet Alert", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button leads to the system settings screen, which the test checks through
        // the next started intent's action.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
    }

    @Test
    public void refreshAfterAPasswordChangeSavesTheUserAgainAndOpensANewMainScreen() {
        MainActivity m = main();
        StandInServer s = Backend.start();
        // Changing the server balance before the refresh shows that the session values come from a
        // new login answer: BigDecimal 31000.00 is stored as "31000.0".
        s.user(DEMO_USERID).balance = new BigDecimal("31000.00");
        UserDetailActivity profile = UserDetailActivityTest.profile(m);
        Dialog changed = UserDetailActivityTest.change(profile, DEMO_PASSWORD, "fresh456");
        Backend.await(() -> !changed.isShowing());
        profile.onBackPressed();
        // Refresh signs in again with the session's stored password, so it succeeds only because
        // the password change also updated the session.
        m.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        Backend.await(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals("31000.0", new SessionManager(m).getUserDetails().get("balance"));
        assertEquals("fresh456", new SessionManager(m).getUserDetails().get("pass"));
        assertEquals(new SessionManager(m).getToken(), s.token(DEMO_USERID));
        // Two login calls are expected: the one made by main() and the one made by the refresh.
        assertEquals(2, s.log().stream().filter(l -> l.contains("authenticateLoginAndroid")).count());
        assertEquals("Welcome " + DEMO_NAME, title(open(MainActivity.class, shadowOf(m).getNextStartedActivity())));
    }

    @Test
    public void refreshRefusedShowsTheAlertAndKeepsTheSession() {
        MainActivity m = main();
        // Changing the password on the server makes the refresh login fail with the old stored
        // one; the test then sees a toast, no new screen and the untouched 25000.0 balance.
        Backend.start().user(DEMO_USERID).password = "changed";
        int toasts = ShadowToast.shownToastCount();
        m.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals("25000.0", new SessionManager(m).getUserDetails().get("balance"));
    }
}
