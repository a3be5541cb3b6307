/*
 * Drives beneficiary verification on the payment tab of ImpsTransferBalance against the
 * StandInServer, which is reset before each test so every test starts from the same seeded
 * remitter. verify() picks spinner row 2 and waits for the OtpDialog. confirm() types six digits
 * and taps confirm, then waits for a toast. priya() reads the server's own record of the same
 * beneficiary, so each test can check the toast and also the server-side verified flag. Tests that
 * change RetrofitClient.BASE_URL depend on the next setup's Backend.start() to set it back.
 */
package com.beltabex.fragment;

import static com.beltabex.activity.ImpsConsumerAuthActivityTest.pick;
import static com.beltabex.activity.ImpsConsumerAuthActivityTest.tab;
import static com.beltabex.activity.ImpsConsumerAuthActivityTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Model.Beneficiary;
import backend.StandInServer;
import com.beltabex.R;
import com.beltabex.activity.ImpsTransferBalance;
import com.beltabex.dialog.OtpDialog;
import com.lanbefen.multitechsolution.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Verify beneficiary: pick the unverified one, OTP dialog, confirm with the SMS OTP, wrong OTP, resend. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryVerifyTest {
    /**
     * The order matters: confirm() puts digit i into box i, so the ids must run from the first box
     * to the sixth in the order the OTP is read.
     */
    private static final int BOXES[] = {R.id.pin_first_edittext, R.id.pin_second_edittext, R.id.pin_third_edittext,
            R.id.pin_forth_edittext, R.id.pin_fifth_edittext, R.id.pin_sixth_edittext};
    private StandInServer server;
    private ImpsTransferBalance transfer;
    private Dialog otp;

    @Before
    public void open() {
        // Backend.start() points the app's URLs back at the server each time. reset() restores the
        // seeded data that the row and index numbers below rely on.
        server = Backend.start();
        server.reset();
        // Consumes the intent the login screen started, so it does not stay queued on that shadow.
        shadowOf(Backend.signIn()).getNextStartedActivityForResult();
        transfer = transfer();
    }

    @After
    public void idle() {
        // Runs work still posted on the main looper, such as toasts and dismissals, so it does not
        // leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the unverified Priya Nair (row 2) and asks to verify; returns the payment tab's view. */
    private View verify() {
        View pay = tab(transfer, PaymentFragment.class).getView();
        // Spinner rows count beneficiaries from 1, so row 2 is the second seeded beneficiary, the
        // same entry priya() reads at index 1.
        pick(pay.findViewById(R.id.accountname_spinner), 2);
        // Checking the shown account number proves the intended row was picked before verify is
        // tapped.
        assertEquals("50100012345678", ((TextView) pay.findViewById(R.id.acc_no)).getText().toString());
        TextView text = pay.findViewById(R.id.textverify);
        // The seeded second beneficiary starts unverified, so the verify link is visible with its
        // call to action.
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Click verify beneficiary", text.getText().toString());
        text.performClick();
        // The dialog opens only after a network answer, which arrives on the main looper, so await
        // keeps idling it until the OtpDialog is the latest dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        otp = ShadowDialog.getLatestDialog();
        assertTrue(otp.isShowing());
        return pay;
    }

    private void confirm(String digits) {
        // Each box gets one character. digits must have at least six characters, or substring
        // throws.
        for (int i = 0; i < 6; i++) ((TextView) otp.findViewById(BOXES[i])).setText(digits.substring(i, i + 1));
        otp.findViewById(R.id.btn_confirm).performClick();
        // Any toast ends this wait, so callers that check the text reset ShadowToast first;
        // otherwise an earlier toast would end the wait at once.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private Beneficiary priya() {
        // Reads the server's live list, so the verified flag shows what the server stored rather
        // than what the screen shows.
        return server.remitter(StandInServer.REMITTER_MOBILE).beneficiaries.get(1);
    }

    @Test
    public void smsOtpVerifiesTheBeneficiary() {
        verify();
        // lastOtp() is the code the server most recently issued, here the one sent when the dialog
        // opened.
        confirm(server.lastOtp());
        // A successful verify reopens the transfer flow. The helper takes the old screen and
        // returns the one opened after success.
        ImpsTransferBalance again = transfer(transfer);
        assertEquals("Beneficiary PRIYA NAIR verified", ShadowToast.getTextOfLatestToast());
        assertTrue(priya().verified);

        View pay = tab(again, PaymentFragment.class).getView();
        pick(pay.findViewById(R.id.accountname_spinner), 2);
        // The reopened screen reads fresh data, so the same row now shows the verified label.
        assertEquals("PRIYA NAIR", ((TextView) pay.findViewById(R.id.accountname_spinner)).getText().toString());
        assertEquals("Benificiary verified", ((TextView) pay.findViewById(R.id.textverify)).getText().toString());
    }

    @Test
    public void resendReplacesTheOtpAndTheOldOneIsRefused() {
        verify();
        // Keeps the first code so the test can show it stops working after a resend.
        String first = server.lastOtp();
        otp.findViewById(R.id.resendOtp).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Otp was Send Successfully", ShadowToast.getTextOfLatestToast());
        // A resend must issue a different code, or the refusal checked below would prove nothing.
        assertNotEquals(first, server.lastOtp());

        // Cleared so confirm() waits for the answer to the old code and not the resend toast.
        ShadowToast.reset();
        confirm(first);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(priya().verified);
        // Idling first lets any pending activity start run. A null result then shows a refused OTP
        // does not reopen the transfer screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(transfer).peekNextStartedActivityForResult());
    }

    @Test
    public void unreachableVerifySaysSoAndHidesTheLoader() {
        View pay = tab(transfer, PaymentFragment.class).getView();
        pick(pay.findViewById(R.id.accountname_spinner), 2);
        // Redirected only after the row is picked, so only the verify request goes to an address
        // the test expects to be unreachable.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        pay.findViewById(R.id.textverify).performClick();
        // Waits for this exact message rather than any toast, because another toast could appear
        // first.
        Backend.await(() -> "Unable to reach the server".equals(ShadowToast.getTextOfLatestToast()));
        // The loader must be hidden again after the failure, or it would keep spinning.
        assertEquals(View.GONE, pay.findViewById(R.id.impstransballoader).getVisibility());
    }

    @Test
    public void aWrongOtpCorrectedInTheSameDialogVerifies() {
        verify();
        ShadowToast.reset();
        // Picks a six-digit code sure to differ from the real one: if the OTP is 000000 it sends
        // 111111, otherwise 000000.
        confirm(server.lastOtp().equals("000000") ? "111111" : "000000");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The same dialog stays usable after a wrong code, so the correct one still verifies
        // without reopening it.
        confirm(server.lastOtp());
        assertEquals("Beneficiary PRIYA NAIR verified", ShadowToast.getTextOfLatestToast());
        assertTrue(priya().verified);
    }

    @Test
    public void unreachableServerOnConfirmOrResendEndsTheProgressWithAMessage() {
        verify();
        // Redirected after the dialog is open, so only the confirm and resend requests fail.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        ShadowToast.reset();
        confirm(server.lastOtp());
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        // The latest dialog here is the one shown while the request runs; it must close on
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        otp.findViewById(R.id.resendOtp).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the progress dialog closed; the OTP dialog stays open for another try.
        assertTrue(otp.isShowing());
        assertFalse(priya().verified);
    }
}
