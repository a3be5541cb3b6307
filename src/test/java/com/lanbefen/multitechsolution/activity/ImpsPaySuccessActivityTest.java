/*
 * Checks how the main app handles the payment module's result. PaymentFragmentTest.pay() makes a
 * real payment and returns the intent ImpsConsumerAuthActivity ends with. Fed to
 * MainActivity.onActivityResult, that intent must finish main and start ImpsPaySuccessActivity,
 * whose texts are compared with the payments the server recorded. Done on the receipt goes back
 * home. A cancelled result with no data must leave main as it was.
 */
package com.lanbefen.multitechsolution.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Model.Payment;
import backend.StandInServer;
import com.beltabex.fragment.PaymentFragmentTest;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Receipt: the module's payment result reaches MainActivity, which opens the receipt; Done goes home. */
@RunWith(RobolectricTestRunner.class)
public class ImpsPaySuccessActivityTest {
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentResultOpensTheReceiptAndDoneGoesHome() {
        // pay() resets the server and signs in, so the main screen built next has a session.
        Intent data = PaymentFragmentTest.pay("6000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the result directly with result code 1, the code the transfer screen sets on
        // success.
        main.onActivityResult(1, 1, data);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImpsPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        ImpsPaySuccessActivity receipt = Robolectric.buildActivity(ImpsPaySuccessActivity.class, next).setup().get();
        // The amount is shown exactly as entered, with no decimals added.
        assertEquals("₹ 6000", text(receipt, R.id.textpayamount));
        assertEquals("Beneficiary : Rahul Verma", text(receipt, R.id.textbenename));
        assertEquals("Account : 30001234567", text(receipt, R.id.textbeneaccount));
        assertEquals("Bank : State Bank of India", text(receipt, R.id.textbenebank));
        assertEquals("IFSC : SBIN0001234", text(receipt, R.id.textbeneifsc));
        assertEquals("Remitter : " + StandInServer.REMITTER_MOBILE, text(receipt, R.id.textremitter));
        // Expected text is built from every payment the server recorded: blocks separated by a
        // blank line, with no separator before the first.
        StringBuilder parts = new StringBuilder();
        for (Payment p : Backend.start().payments()) {
            parts.append(parts.length() > 0 ? "\n\n" : "").append("Amount : ₹ " + p.amount + "\nStatus : SUCCESS\nBank ref no : "
                    + p.bankTransactionId + "\nTxn Id : " + p.receiptId);
        }
        assertEquals(parts.toString(), text(receipt, R.id.textpayments));
        receipt.findViewById(R.id.btndone).performClick();
        assertTrue(receipt.isFinishing());
        Intent home = shadowOf(receipt).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP lets going home return to an existing main screen instead of adding another.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void leavingTheModuleWithoutPayingKeepsTheMainScreen() {
        // Signs in so the main screen has a session to start from.
        Backend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumes an intent main may start during setup, so the null check below sees only what
        // the result causes.
        shadowOf(main).getNextStartedActivity();
        // A cancelled result with no data must neither finish main nor start anything.
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
