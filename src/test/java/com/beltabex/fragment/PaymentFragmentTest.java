/*
 * Exercises payment from the Payment tab: proceed's local checks, IPIN entry in PaymentDialog, the
 * payment request and the result passed back through each screen. The state is static so pay() can
 * be called from other test classes. paymentTab() fills server, auth, started and tab; proceed()
 * and confirm() act on tab and its dialog. A result moves from tab to auth through receiveResult,
 * as the system would deliver it. Every test begins from a reset server and a new sign-in.
 */
package com.beltabex.fragment;

import static backend.StandInServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandInServer;
import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.activity.ImpsTransferBalance;
import com.beltabex.dialog.PaymentDialog;
import com.lanbefen.multitechsolution.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay: the Payment tab's checks, PaymentDialog's IPIN, the payment and its way back, reset IPIN. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    /**
     * Shared by the helpers and by pay(); each paymentTab() call overwrites all four fields.
     */
    static StandInServer server;
    static ImpsConsumerAuthActivity auth;
    /**
     * The intent auth started. It is needed both to build the transfer screen and to route that
     * screen's result back to auth.
     */
    static Intent started;
    static ImpsTransferBalance tab;

    @Before
    public void open() {
        paymentTab();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, checks the seeded remitter and opens the transfer screen it starts (Payment tab). */
    static void paymentTab() {
        (server = Backend.start()).reset();
        // Called only to store the signed-in session that the module's screens use; the returned
        // login screen is not needed.
        Backend.signIn();
        auth = Robolectric.buildActivity(ImpsConsumerAuthActivity.class).setup().get();
        // Nothing is tapped after typing, so the remitter lookup that leads to the next screen
        // must start from this text alone.
        type(auth.findViewById(R.id.editrem_mobile), REMITTER_MOBILE);
        // getNextStartedActivity consumes each intent, so an intent without "parceloutput" is
        // dropped and the wait continues until the one carrying the remitter data arrives.
        Backend.await(() -> (started = shadowOf(auth).getNextStartedActivity()) != null
                && started.hasExtra("parceloutput"));
        // Built from that intent so the transfer screen receives the remitter data.
        tab = Robolectric.buildActivity(ImpsTransferBalance.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the inputs (row: beneficiary row in the spinner, 0 = none chosen), taps proceed; the latest dialog. */
    static Dialog proceed(String amount, int row, String remarks) {
        // Row 0 leaves the spinner untouched, which tests the no-beneficiary check.
        if (row > 0) {
            tab.findViewById(R.id.accountname_spinner).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        }
        type(tab.findViewById(R.id.amt), amount);
        type(tab.findViewById(R.id.remarks), remarks);
        tab.findViewById(R.id.buttonproceed).performClick();
        // Returns whatever dialog is latest. It is a PaymentDialog only if every check passed;
        // otherwise it may be an earlier dialog, such as the spinner's.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog d, String ipin) {
        type(d.findViewById(R.id.ipinedit), ipin);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    /** As a caller of the module needs it: pays amount to the first beneficiary; the result the module returns. */
    public static Intent pay(String amount) {
        paymentTab();
        // Row 1 is the first beneficiary. The IPIN is read from the server, so it stays right
        // after any reset.
        confirm(proceed(amount, 1, "rent"), server.ipin(REMITTER_MOBILE));
        // The transfer screen finishes once the payment succeeds; waiting here lets its result be
        // read.
        Backend.await(tab::isFinishing);
        // Hands tab's result to auth as the system would, so auth's own result is what the module
        // gives its caller.
        shadowOf(auth).receiveResult(started, shadowOf(tab).getResultCode(), shadowOf(tab).getResultIntent());
        return shadowOf(auth).getResultIntent();
    }

    static void type(Object view, String text) {
        ((EditText) view).setText(text);
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void rightIpinPaysAndTheResultGoesBackThroughEachScreen() {
        Dialog d = proceed("1500", 1, "rent");
        // The message is built from the amount and the beneficiary's name, account number, bank
        // and IFSC.
        assertEquals("1500 Will be Payed to the Beneficiary Account RAHUL VERMA with Account no 30001234567 of Bank"
                + " State Bank of India with ifsc code SBIN0001234", text(d.findViewById(R.id.ld_message)));
        // A seven-digit pin is refused in the dialog itself before any request, and the dialog
        // stays open.
        confirm(d, "2468135");
        assertEquals("Error! Need to enter pin of 8 digits", text(d.findViewById(R.id.ld_error_message)));
        confirm(d, REMITTER_IPIN);
        Backend.await(tab::isFinishing);
        assertFalse(d.isShowing());
        // The demo user starts at 25000.0 (see the wrong-IPIN test), so 25000.0 - 1500 = 23490.0.
        assertEquals(23490.0, server.balance(DEMO_USERID), 0.001);
        // The server records the amount with two decimals, so "1500" becomes "1500.00".
        assertEquals("1500.00 rent SUCCESS", server.payments().get(0).amount + " " + server.payments().get(0).remark
                + " " + server.payments().get(0).status);
        // Result code 1 is what the transfer screen sets after a successful payment.
        assertEquals(1, shadowOf(tab).getResultCode());
        Intent data = shadowOf(tab).getResultIntent();
        assertEquals("1500", data.getStringExtra("amount"));
        assertEquals(1, data.getParcelableArrayListExtra("parcelpayment").size());
        assertNotNull(data.getParcelableExtra("parcelbeneficiary"));
        // assertSame shows auth passes on the very intent it received, unchanged.
        shadowOf(auth).receiveResult(started, 1, data);
        assertTrue(auth.isFinishing());
        assertEquals(1, shadowOf(auth).getResultCode());
        assertSame(data, shadowOf(auth).getResultIntent());
    }

    @Test
    public void proceedRefusesEmptyAmountNoBeneficiaryAndEmptyRemarks() {
        // Each call trips one check: empty amount, then no beneficiary, then empty remarks.
        proceed("", 0, "rent");
        assertEquals("Amount cannot be empty", ((EditText) tab.findViewById(R.id.amt)).getError().toString());
        proceed("100", 0, "rent");
        assertEquals("Need to select atleast one Beneficiary account name", ShadowToast.getTextOfLatestToast());
        proceed("100", 1, "");
        assertEquals("Please Enter any remarks", ((EditText) tab.findViewById(R.id.remarks)).getError().toString());
        // None of the three attempts opened the payment dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentDialog);
    }

    @Test
    public void wrongIpinFailsAndResetIpinSendsANewOne() {
        Dialog d = proceed("1500", 1, "rent");
        // Eight digits pass the local length check but are refused by the server; no payment is
        // recorded and the balance stays 25000.0.
        confirm(d, "11112222");
        Backend.await(() -> "Exception!Transaction is not successfull".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.payments().isEmpty());
        assertEquals(25000.0, server.balance(DEMO_USERID), 0.001);
        // Reset IPIN closes the dialog, and the server issues a new IPIN that differs from the
        // seeded one.
        d.findViewById(R.id.resendIPIN).performClick();
        Backend.await(() -> !d.isShowing());
        assertEquals("A new IPIN has been sent to the remitter's mobile " + REMITTER_MOBILE,
                ShadowToast.getTextOfLatestToast());
        assertNotEquals(REMITTER_IPIN, server.ipin(REMITTER_MOBILE));
        // The screen stays open, so the user can try again with the new IPIN.
        assertFalse(tab.isFinishing());
    }

    @Test
    public void paymentAnsweredWithAnErrorOrUnreachableHidesTheLoaderAndSaysWhy() {
        // Same server but a path it does not serve, so the server answers with an error instead of
        // failing to connect; the toast carries the server's message.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:" + server.port() + "/none/";
        Dialog d = proceed("1500", 1, "rent");
        confirm(d, REMITTER_IPIN);
        View loader = d.findViewById(R.id.material_design_linear_spin_fade_loader2);
        Backend.await(() -> loader.getVisibility() == View.GONE);
        assertEquals("No such page: /none/bundledPaymentAndroid", ShadowToast.getTextOfLatestToast());
        // Dismissed so the next proceed() returns the new dialog rather than this one.
        d.dismiss();
        // Now an address the test expects to be unreachable, to cover a connection failure.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        Dialog d2 = proceed("1500", 1, "rent");
        confirm(d2, REMITTER_IPIN);
        View loader2 = d2.findViewById(R.id.material_design_linear_spin_fade_loader2);
        Backend.await(() -> loader2.getVisibility() == View.GONE);
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        // After a connection failure the dialog stays open, and no payment reaches the server.
        assertTrue(d2.isShowing());
        assertTrue(server.payments().isEmpty());
    }
}
