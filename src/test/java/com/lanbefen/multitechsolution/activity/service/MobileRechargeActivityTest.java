/*
 * Robolectric tests of MobileRechargeActivity, each starting from a reset server with the demo
 * user signed in. home() builds a main screen, clicks a row of its home list and returns the
 * intent that row starts. open() builds the recharge screen and waits until the server fills the
 * operator label. pick() selects an operator from the bottom sheet, and tryRecharge() ticks the
 * wallet box, types an amount, clicks recharge and confirms the SweetAlert dialog; tests then poll
 * for the dialog or toast the answer produces. The Contacts provider supplies fixed contacts for
 * the picker test, and destroyBeforeTheAnswer checks that a screen destroyed mid-request shows
 * nothing.
 */
package com.lanbefen.multitechsolution.activity.service;

import static backend.StandInServer.DEMO_USERID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.GetContactsActivity;
import com.lanbefen.multitechsolution.activity.MainActivity;
import com.lanbefen.multitechsolution.activity.webview.WebViewActivity;
import com.lanbefen.multitechsolution.dialog.MyBottomSheetDialogFragment;
import com.lanbefen.multitechsolution.dialog.SuccessRechargeDialog;
import com.lanbefen.multitechsolution.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mobile recharge: from the home services to the success dialog, its checks, the sheet, contacts and plans. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeActivityTest {
    private StandInServer server;

    /**
     * Resetting and then signing in gives every test the demo user's session and its 25000
     * balance.
     */
    @Before
    public void signIn() {
        server = Backend.start();
        server.reset();
        Backend.signIn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the home services on a new main screen; returns the screen it starts. */
    static Intent home(int row) {
        // The main screen is built with no intent and relies on the session stored by the @Before
        // sign-in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragment f = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(f.getListView()).performItemClick(row);
        return shadowOf(main).getNextStartedActivity();
    }

    private static MobileRechargeActivity open(Intent intent) {
        MobileRechargeActivity a = Robolectric.buildActivity(MobileRechargeActivity.class, intent).setup().get();
        // The operator label is filled only after the server answers, so an empty label means the
        // screen is not ready yet.
        Backend.await(() -> text(a, R.id.textoperator).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void pick(MobileRechargeActivity a, int row) {
        // Idling first lets the sheet fragment shown by the last click attach and create its view.
        shadowOf(Looper.getMainLooper()).idle();
        MyBottomSheetDialogFragment sheet = null;
        // If several bottom-sheet fragments exist, the last one in the list is used.
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof MyBottomSheetDialogFragment) sheet = (MyBottomSheetDialogFragment) f;
        shadowOf((ListView) sheet.getView().findViewById(R.id.operatorlist)).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tryRecharge(MobileRechargeActivity a, String amount) {
        ((CheckBox) a.findViewById(R.id.checkbox_cheese)).setChecked(true);
        type(a, R.id.editamount, amount);
        a.findViewById(R.id.btnrechare).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void rechargeFromHomeChargesTheWalletAndShowsTheResult() {
        Intent intent = home(0);
        // Row 0 of the home services opens mobile recharge marked as coming from "home".
        assertEquals("home", intent.getStringExtra("mobfrom"));
        MobileRechargeActivity a = open(intent);
        // Airtel is the operator shown before any pick.
        assertEquals("Airtel", text(a, R.id.textoperator));
        type(a, R.id.textnumber, "987654321");
        ((EditText) a.findViewById(R.id.textnumber)).append("0");
        pick(a, 2);
        assertEquals("Jio", text(a, R.id.textoperator));
        // The position field records the picked row, here 2.
        assertEquals("2", text(a, R.id.position));
        tryRecharge(a, "199");
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SuccessRechargeDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, server.recharges().size());
        assertEquals("JO", server.recharges().get(0).inCode);
        assertEquals("9876543210", server.recharges().get(0).mobile);
        String bal = String.valueOf(server.balance(DEMO_USERID));
        // 24803.99 equals 25000 minus 199 plus 2.99, the commission the report details show for a
        // 199 recharge.
        assertEquals("24803.99", bal);
        assertTrue(((TextView) d.findViewById(R.id.textsuccessmsg)).getText().toString().contains("successful"));
        assertEquals("Number: 9876543210", ((TextView) d.findViewById(R.id.textsuccessnumber)).getText().toString());
        assertEquals("Amount: Rs 199", ((TextView) d.findViewById(R.id.textsuccessamount)).getText().toString());
        assertEquals("Closing balance: Rs " + bal, ((TextView) d.findViewById(R.id.textsuccessbalance)).getText().toString());
        // The session balance must match the server's closing balance after the success answer.
        assertEquals(bal, new SessionManager(a).getUserDetails().get("balance"));
        d.findViewById(R.id.btnsuccessok).performClick();
        // OK on the success dialog finishes the recharge screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksRefuseEmptyShortUntickedAndAboveTheBalance() {
        MobileRechargeActivity a = open(home(0));
        View btn = a.findViewById(R.id.btnrechare);
        CheckBox box = a.findViewById(R.id.checkbox_cheese);
        box.setChecked(true);
        type(a, R.id.editamount, "5");
        // The recharge button stays disabled for the amount 5 and is enabled at 50.
        assertFalse(btn.isEnabled());
        type(a, R.id.editamount, "50");
        assertTrue(btn.isEnabled());
        // The checks run in order (empty number, fewer than 10 digits, unticked wallet), and each
        // click shows one toast.
        btn.performClick();
        assertEquals("Mobile number cannot be empty", ShadowToast.getTextOfLatestToast());
        type(a, R.id.textnumber, "98765");
        btn.performClick();
        assertEquals("Mobile number cannot be less than 10 digits", ShadowToast.getTextOfLatestToast());
        type(a, R.id.textnumber, "9876543210");
        box.setChecked(false);
        btn.performClick();
        assertEquals("Please check the wallet option", ShadowToast.getTextOfLatestToast());
        // 30000 exceeds the 25000 balance, so after confirmation the refusal arrives as a toast
        // and no recharge or debit happens.
        tryRecharge(a, "30000");
        Backend.await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.recharges().isEmpty());
        assertEquals(25000.0, server.balance(DEMO_USERID), 0);
    }

    @Test
    public void postpaidReloadsAndTheOperatorTapOpensTheSheetAndPlansOpenTheWebPage() {
        MobileRechargeActivity a = open(home(0));
        // The postpaid radio reloads the operator list, after which the label reads "Airtel
        // Postpaid".
        a.findViewById(R.id.radiopostapid).performClick();
        Backend.await(() -> text(a, R.id.textoperator).equals("Airtel Postpaid"));
        a.findViewById(R.id.textoperator).performClick();
        pick(a, 1);
        assertEquals("Jio Postpaid", text(a, R.id.textoperator));
        assertEquals("1", text(a, R.id.position));
        // Plans opens a WebViewActivity, whose web view must have loaded the plans_url string
        // resource.
        a.findViewById(R.id.btnplans).performClick();
        Intent plans = shadowOf(a).getNextStartedActivity();
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, plans).setup().get();
        assertEquals(w.getString(R.string.plans_url), shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The phone's contacts, as the contacts provider answers the phone-number query. */
    public static class Contacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor takes the caller's projection and each row supplies three values, so it
            // fits a query asking for three columns; MatrixCursor rejects rows of another length.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{1L, "Anil Kumar", "+91 98123-45678"});
            c.addRow(new Object[]{2L, "Bela Rao", "9000011111"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactPickFillsANewRechargeScreenWithoutThePlus91() {
        MobileRechargeActivity a = open(home(0));
        a.findViewById(R.id.iconcontact).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Registering the provider under the contacts authority and granting READ_CONTACTS before
        // the screen is built lets its query at creation read these two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        GetContactsActivity c = Robolectric.buildActivity(GetContactsActivity.class, next).setup().get();
        ListView list = c.findViewById(R.id.contactlist);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(c.isFinishing());
        // The pick finishes the contacts screen and starts a new recharge screen with the chosen
        // contact.
        MobileRechargeActivity b = open(shadowOf(c).getNextStartedActivity());
        assertEquals("Anil Kumar", text(b, R.id.textname));
        // "+91 98123-45678" arrives as 9812345678, with the +91 prefix, the space and the dash
        // removed.
        assertEquals("9812345678", text(b, R.id.textnumber));
    }

    @Test
    public void anOperatorErrorShowsTheFormAgain() {
        // Points the client at a /none/ path on the same server port so the operator request
        // fails; the screen is then expected to show its layoutrect form area.
        com.lanbefen.multitechsolution.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:" + server.port() + "/none/";
        MobileRechargeActivity a = Robolectric.buildActivity(MobileRechargeActivity.class, home(0)).setup().get();
        Backend.await(() -> a.findViewById(R.id.layoutrect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRechargeInFlightIsCancelledWithItsScreen() throws InterruptedException {
        ActivityController<MobileRechargeActivity> c = Robolectric.buildActivity(MobileRechargeActivity.class, home(0)).setup();
        Backend.await(() -> text(c.get(), R.id.textoperator).length() > 0);
        type(c.get(), R.id.textnumber, "9876543210");
        tryRecharge(c.get(), "199");
        destroyBeforeTheAnswer(c, server);
    }

    /** Destroys the screen once the stand-in has recorded its recharge; the answer then shows nothing. */
    static void destroyBeforeTheAnswer(ActivityController<?> c, StandInServer server) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, about five seconds, for the server to record the
        // recharge before the screen is destroyed, ending early once one is recorded.
        for (int i = 0; i < 500 && server.recharges().isEmpty(); i++) Thread.sleep(10);
        // Clearing toasts means any toast found afterwards came from the late answer.
        ShadowToast.reset();
        c.pause().stop().destroy();
        // Fifty rounds of idling plus 10 ms sleeps give the answer about half a second to arrive
        // and post its result.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The earlier SweetAlert dialog may still be the latest dialog, so only a success dialog
        // makes this fail.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessRechargeDialog);
        assertNull(ShadowToast.getLatestToast());
    }
}
