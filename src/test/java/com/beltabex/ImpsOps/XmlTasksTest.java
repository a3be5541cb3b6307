package com.beltabex.ImpsOps;

import static backend.StandInServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import backend.Model.Beneficiary;
import backend.StandInServer;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.VerifyBeneficiary;
import com.beltabex.dialog.OtpDialog;
import com.beltabex.extra.Constant;
import com.lanbefen.multitechsolution.Backend;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The module's XML tasks, each run by a caller with the stand-in's domain or URL; the message each shows. */
@RunWith(RobolectricTestRunner.class)
public class XmlTasksTest {
    private StandInServer server;
    private Activity caller;

    @Before
    public void open() {
        (server = Backend.start()).reset();
        Backend.signIn();
        caller = Robolectric.buildActivity(ImpsConsumerAuthActivity.class).setup().get();
    }

    @After
    public void idle() {
        // Drains runnables still posted to the main looper so they do not run during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the task as a caller does and waits until its result is shown; the latest toast. */
    private static String run(AsyncTask<String, ?, ?> task, String... params) {
        task.execute(params);
        // FINISHED is a safe signal because AsyncTask sets it only after onPostExecute has run, so
        // any toast shown there is already recorded when the text is read.
        Backend.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerRemitterAndBeneficiaryRecordThemAndRefuseRepeats() {
        run(new RegisterRemitter(caller, null), "9000011111", "Kiran Rao", Constant.domain);
        assertEquals("Kiran Rao", server.remitter("9000011111").name);
        assertEquals("Remitter already registered",
                run(new RegisterRemitter(caller, null), "9000011111", "Kiran Rao", Constant.domain));
        // These are seven positional strings. The consumer id and remitter mobile belong to the
        // seeded remitter, so the new beneficiary joins that remitter's list.
        String[] bene = {"Neha Gupta", "60012345678", "ICIC0000456", "9000000003", REMITTER_CONSUMER_ID, "Neha Gupta",
                REMITTER_MOBILE};
        assertEquals("Beneficiary registered", run(new RegisterBenificiary(caller, null, Constant.domain), bene));
        List<Beneficiary> list = server.remitter(REMITTER_MOBILE).beneficiaries;
        // Index 2 is the new entry, after the seeded remitter's existing beneficiaries at 0 and 1.
        // The bank name comes from the server side, since the task sent only the IFSC.
        assertEquals("Neha Gupta 60012345678 ICICI Bank", list.get(2).name + " " + list.get(2).accountNumber + " "
                + list.get(2).bankName);
        assertEquals("Beneficiary already registered", run(new RegisterBenificiary(caller, null, Constant.domain), bene));
    }

    @Test
    public void verificationOpensTheOtpDialogAndConfirmNeedsTheRightOtp() {
        Consumer consumer = new Consumer();
        consumer.setConsumer_id(REMITTER_CONSUMER_ID);
        consumer.setRemitter_mobile(REMITTER_MOBILE);
        Benificiary bene = new Benificiary();
        bene.setBenificiary_id("99");
        bene.setAccount_name("Priya Nair");
        AVLoadingIndicatorView loader = new AVLoadingIndicatorView(caller);
        // An unknown beneficiary id is refused, and the loader passed in is hidden again even on
        // this failure path.
        assertEquals("Beneficiary not found", run(new BeneficiaryVerification(caller, loader, consumer, bene),
                Constant.domain));
        assertEquals(View.INVISIBLE, loader.getVisibility());
        // Id "2" is the seeded beneficiary at index 1, the one later checked as unverified and
        // then verified.
        bene.setBenificiary_id("2");
        assertEquals("OTP sent to the remitter's mobile " + REMITTER_MOBILE, run(new BeneficiaryVerification(caller,
                new AVLoadingIndicatorView(caller), consumer, bene), Constant.domain));
        Dialog otp = ShadowDialog.getLatestDialog();
        assertTrue(otp instanceof OtpDialog && otp.isShowing());
        // Reads the dialog's private verifyBeneficiary field by reflection to get the transaction,
        // session and beneficiary ids from the verification reply.
        VerifyBeneficiary sent = ReflectionHelpers.getField(otp, "verifyBeneficiary");
        // %s is left in the URL so String.format can put first a wrong OTP and then the right one
        // into the same request.
        String url = "http://" + Constant.domain + "/confirmBeneficiaryAndroid?transId=" + sent.getTransId() + "&otp=%s"
                + "&sessionId=" + sent.getSessionId() + "&beneId=" + sent.getBeneficiaryId();
        // Chooses a code that is certain to differ from whatever OTP the server issued last.
        String wrong = server.lastOtp().equals("000000") ? "111111" : "000000";
        assertEquals("Transaction wasFAILED.\nInvalid OTP",
                run(new ConfirmBenifeciary(caller, consumer, null, Constant.domain), String.format(url, wrong)));
        // A failed attempt must leave the beneficiary unverified; only the matching OTP changes
        // it.
        assertFalse(server.remitter(REMITTER_MOBILE).beneficiaries.get(1).verified);
        assertEquals("Transaction wasSUCCESS.\nBeneficiary verified", run(new ConfirmBenifeciary(caller, consumer, null,
                Constant.domain), String.format(url, server.lastOtp())));
        assertTrue(server.remitter(REMITTER_MOBILE).beneficiaries.get(1).verified);
    }

    @Test
    public void eachTaskHidesItsLoaderAndSaysSoWhenTheServerIsUnreachable() {
        // Points the shared domain at loopback port 1 so that each task's request fails to
        // connect.
        Constant.domain = "127.0.0.1:1";
        String down = "Unable to reach the server";
        Benificiary bene = new Benificiary();
        bene.setAccount_name("Priya Nair");
        AVLoadingIndicatorView loader = new AVLoadingIndicatorView(caller);
        assertEquals(down, run(new BeneficiaryVerification(caller, loader, new Consumer(), bene), Constant.domain));
        assertEquals(View.INVISIBLE, loader.getVisibility());
        assertEquals(down, run(new RegisterRemitter(caller, null), "9000011111", "Kiran Rao", Constant.domain));
        assertEquals(down, run(new RegisterBenificiary(caller, null, Constant.domain), "Neha Gupta", "60012345678",
                "ICIC0000456", "9000000003", REMITTER_CONSUMER_ID, "Neha Gupta", REMITTER_MOBILE));
        assertEquals(down, run(new ConfirmBenifeciary(caller, null, null, Constant.domain),
                "http://127.0.0.1:1/confirmBeneficiaryAndroid?otp=123456"));
        // Four tasks gave four toasts, so each failure was reported exactly once.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
