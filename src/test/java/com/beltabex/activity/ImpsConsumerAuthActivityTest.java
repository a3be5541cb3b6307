package com.beltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.beltabex.R;
import com.beltabex.bean.ResponceOutput;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Remitter check: from the home list's Money transfer, registered / unregistered / register / refused. */
@RunWith(RobolectricTestRunner.class)
public class ImpsConsumerAuthActivityTest {
    static final String NEW_MOBILE = "9000011111";
    private StandInServer server;

    @Before
    public void signIn() {
        server = Backend.start();
        server.reset();
        shadowOf(Backend.signIn()).getNextStartedActivityForResult(); // the main screen the sign-in opened
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The remitter check screen with the mobile typed in (a 10-digit number starts the check). */
    static ImpsConsumerAuthActivity check(Intent start, String mobile) {
        ImpsConsumerAuthActivity auth = Robolectric.buildActivity(ImpsConsumerAuthActivity.class, start).setup().get();
        ((TextView) auth.findViewById(R.id.editrem_mobile)).setText(mobile);
        return auth;
    }

    /** Waits for the transfer screen the activity starts (request code 1) and opens it as the user sees it. */
    public static ImpsTransferBalance transfer(Activity from) {
        // The transfer screen starts only after the server replies, so the helper polls for the
        // start request instead of reading it at once.
        Backend.await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        assertEquals(ImpsTransferBalance.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImpsTransferBalance.class, next.intent).setup().get();
    }

    /** The seeded remitter's transfer screen, reached through the real check. */
    public static ImpsTransferBalance transfer() {
        return transfer(check(null, StandInServer.REMITTER_MOBILE));
    }

    public static <T extends Fragment> T tab(FragmentActivity a, Class<T> c) {
        // Idling first lets pending fragment transactions commit, so the tab's fragment is already
        // in the manager's list.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Taps a SearchableSpinner and picks a row of its popup. */
    public static void pick(View spinner, int row) {
        spinner.performClick();
        // The popup is taken as the latest AlertDialog, so it must be the one opened by the click
        // just above, with no other dialog shown in between.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    @Test
    public void moneyTransferChecksARegisteredRemitterAndOpensItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        // Row 6 of the home list must be Money transfer; the position passed to performItemClick
        // relies on that index.
        assertEquals("Money transfer", list.getAdapter().getItem(6));
        list.performItemClick(null, 6, 6);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ImpsConsumerAuthActivity.class.getName(), started.intent.getComponent().getClassName());

        // Gives the check screen the intent MainActivity actually sent, so the lookup runs as it
        // does from the home list.
        ImpsTransferBalance t = transfer(check(started.intent, StandInServer.REMITTER_MOBILE));
        TabLayout tabs = t.findViewById(R.id.tabsimps);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Payment", tabs.getTabAt(0).getText());
        assertEquals("Add beneficiary", tabs.getTabAt(1).getText());
        assertEquals(StandInServer.REMITTER_CONSUMER_ID, ((ResponceOutput) t.getIntent().getParcelableExtra("parceloutput")).getConsumerId());
        tab(t, com.beltabex.fragment.PaymentFragment.class);
        assertTrue(((TextView) t.findViewById(R.id.textmsg)).getText().toString().contains("25000"));
        TextView spinner = t.findViewById(R.id.accountname_spinner);
        spinner.performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void unregisteredNumberIsRegisteredThenChecked() {
        ImpsConsumerAuthActivity auth = check(null, NEW_MOBILE);
        // The register button becomes visible only for an unregistered number, so waiting on it
        // marks the end of the lookup.
        Backend.await(() -> auth.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.textinputremitter).getVisibility());
        assertNull(shadowOf(auth).peekNextStartedActivityForResult());

        ((TextView) auth.findViewById(R.id.editrem_name)).setText("Meera Joshi");
        auth.findViewById(R.id.button).performClick();
        ImpsTransferBalance t = transfer(auth);
        assertEquals("Meera Joshi", server.remitter(NEW_MOBILE).name);
        // registeredBy must be the signed-in demo user, which shows the request carried the
        // session's user id.
        assertEquals(StandInServer.DEMO_USERID, server.remitter(NEW_MOBILE).registeredBy);
        assertEquals(NEW_MOBILE, ((ResponceOutput) t.getIntent().getParcelableExtra("parceloutput")).getRemitter());
    }

    @Test
    public void refusedRegistrationShowsTheMessage() {
        ImpsConsumerAuthActivity auth = check(null, NEW_MOBILE);
        Backend.await(() -> auth.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        // The name field is left empty here, so the server's refusal arrives as a toast and
        // nothing is stored or started.
        auth.findViewById(R.id.button).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Remitter name is required", ShadowToast.getTextOfLatestToast());
        assertNull(server.remitter(NEW_MOBILE));
        assertNull(shadowOf(auth).peekNextStartedActivityForResult());
    }

    @Test
    public void unreachableServerHidesTheLoaderAndSaysSo() {
        ImpsConsumerAuthActivity auth = check(null, NEW_MOBILE);
        Backend.await(() -> auth.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        View loader = auth.findViewById(R.id.customerauth_loader);
        // Only the registration URL is redirected to a port with no server. The lookup above has
        // already succeeded, so just this step fails.
        com.beltabex.extra.Constant.registerremitter = "http://127.0.0.1:1/registrationRemitterAndroid";
        ((TextView) auth.findViewById(R.id.editrem_name)).setText("Meera Joshi");
        auth.findViewById(R.id.button).performClick();
        Backend.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        // The failed registration leaves the loader INVISIBLE, while the failed lookup below
        // leaves it GONE, so each path is checked separately.
        assertEquals(View.INVISIBLE, loader.getVisibility());

        // The lookup goes through this Retrofit client's BASE_URL rather than Constant, so it
        // needs its own redirect.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        ((TextView) auth.findViewById(R.id.editrem_mobile)).setText(NEW_MOBILE);
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loader.getVisibility());
        assertNull(server.remitter(NEW_MOBILE));
    }
}
