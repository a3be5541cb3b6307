/*
 * Robolectric tests of ReportDetailsActivity built straight from an intent that carries a "count"
 * string and a parcelable parsed by Gson from JSON, so each count from "1" to "6" is checked
 * without a report screen. check compares the status icon's resource, the help button's visibility
 * and a leading run of the seven text slots in SLOTS order. help taps the help button and builds
 * the ComplainActivity it starts, and submit fills in and sends the complaint. The server's
 * complaints list and call log confirm what was sent.
 */
package com.lanbefen.multitechsolution.activity.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Model.Complaint;
import backend.Model.Recharge;
import backend.StandInServer;
import com.google.gson.Gson;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.ComplainActivity;
import com.lanbefen.multitechsolution.model.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Report details for counts "1".."6" (parcels built from JSON, as a server answers); help → complaint. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {
    /**
     * Order matters: check matches its i-th string to the i-th id here, so passing fewer strings
     * checks only the first slots.
     */
    private static final int[] SLOTS = {R.id.textamount, R.id.texttype, R.id.textnarration, R.id.textdate,
            R.id.textopbal, R.id.textclsbal, R.id.texttransid};
    private StandInServer server;

    @Before
    public void open() {
        server = Backend.start();
        // This only resets the server; tests that submit a complaint sign in themselves.
        server.reset();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ReportDetailsActivity show(String count, String key, Class<? extends Parcelable> type, String json) {
        // Gson's fromJson accepts the lenient JSON used below, with unquoted names and
        // single-quoted values, and the count extra chooses which layout the screen fills.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportDetailsActivity.class).putExtra("count", count)
                .putExtra(key, new Gson().fromJson(json, type));
        return Robolectric.buildActivity(ReportDetailsActivity.class, i).setup().get();
    }

    /** The status icon, the help button's visibility and the first slots (amount, type, narration, date, balances, id). */
    private static void check(ReportDetailsActivity d, int icon, int help, String... slots) {
        // Compares the resource id the ImageView's drawable was created from, so two icons that
        // look alike still count as different.
        assertEquals(icon, shadowOf(((ImageView) d.findViewById(R.id.imgsucc)).getDrawable()).getCreatedFromResId());
        assertEquals(help, d.findViewById(R.id.btnhelp).getVisibility());
        for (int i = 0; i < slots.length; i++)
            assertEquals(slots[i], ((TextView) d.findViewById(SLOTS[i])).getText().toString());
    }

    /** Taps help and opens the complaint screen it starts, with the transaction. */
    private static ComplainActivity help(ReportDetailsActivity d) {
        d.findViewById(R.id.btnhelp).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        // The complaint intent must carry flag 1; a missing extra reads as 0 here and fails.
        assertEquals(1, next.getIntExtra("flag", 0));
        return Robolectric.buildActivity(ComplainActivity.class, next).setup().get();
    }

    private static void submit(ComplainActivity c, String subject, String complain) {
        ((EditText) c.findViewById(R.id.editsubject)).setText(subject);
        ((EditText) c.findViewById(R.id.editcomplain)).setText(complain);
        c.findViewById(R.id.btnsubmitcomplain).performClick();
    }

    private static String txn(ComplainActivity c) {
        return ((TextView) c.findViewById(R.id.textcomplaintxn)).getText().toString();
    }

    @Test
    public void helpOnARechargeRecordsTheComplaint() {
        // Signing in gives the complaint request a session; the purchase test signs in too, while
        // the empty-complaint test does not and expects no calls at all.
        Backend.signIn();
        Recharge r = server.addRecharge(StandInServer.DEMO_USERID, "9811122233", "JO", 199, "01-05-2025");
        ComplainActivity c = help(show("1", "parcelreport", RechargeReport.class, "{amount:'199.00',mobile:'9811122233',"
                + "date:'01-05-2025',time:'10:00:00',tid:'" + r.tid + "',serviceProvider:'Jio',validation:'SUCCESS'}"));
        // The summary line is built from the parcel's amount, mobile and service provider.
        assertTrue(txn(c).contains("Recharge of ₹ 199.00 to 9811122233 (Jio)"));
        submit(c, "Not credited", "Talk time not received");
        // The screen finishes once the server answers the submit, so polling isFinishing waits for
        // the round trip.
        Backend.await(c::isFinishing);
        Complaint saved = server.complaints().get(0);
        // The toast carries the id the server gave the saved complaint.
        assertEquals("Complaint registered, reference " + saved.id, ShadowToast.getTextOfLatestToast());
        assertEquals(r.tid, saved.transactionId);
        assertEquals("Recharge", saved.complainType);
        assertEquals("Not credited", saved.subject);
        assertEquals("Talk time not received", saved.complain);
    }

    @Test
    public void anEmptyComplaintShowsAnErrorAndSendsNothing() {
        ComplainActivity c = help(show("5", "parcelreport", UtilityReport.class, "{amount:'850',mobile:'CN1234',"
                + "transactionId:'BIL7',serviceName:'Mahanagar Gas',status:'PENDING'}"));
        assertTrue(txn(c).contains("Payment of ₹ 850 for CN1234 (Mahanagar Gas)"));
        // A complaint of a single space counts as empty: the field gets an error and nothing is
        // sent.
        submit(c, "Bill", " ");
        assertNotNull(((EditText) c.findViewById(R.id.editcomplain)).getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.isFinishing());
        // The log is empty because this test never signs in and the blank complaint made no
        // request.
        assertTrue(server.log().isEmpty());
    }

    @Test
    public void eachCountFillsTheSlotsItsCodeSets() {
        String when = "date:'01-05-2025',time:'10:00'";
        // Count "1" with validation FAILED shows the failed icon with help hidden; only the amount
        // slot is checked.
        check(show("1", "parcelreport", RechargeReport.class, "{amount:'99',mobile:'98',serviceProvider:'Jio',"
                + when + ",validation:'FAILED'}"), R.mipmap.reportfailed, View.GONE, "₹ 99");
        // Count "2" shows the debit 199.5 as the amount and puts "Transaction for" before the
        // number.
        check(show("2", "parcelreport", TransactionReport.class, "{number:'9811122233',narration:'Recharge debit',"
                        + "credit:0,debit:199.5,openingBal:'500',closingBal:'300.5',transId:'T2',status:'success'," + when + "}"),
                R.mipmap.reportsuccess, View.GONE, "₹ 199.5", "Transaction for 9811122233", "Recharge debit",
                "01-05-2025,10:00", "₹ 500", "₹ 300.5", "Txn Id :T2");
        // Count "3" reads the "parcelcomplain" key and reuses the slots: complaint text in the
        // amount slot, admin message as the type, subject and firm name in the balance slots, and
        // id 42 as the transaction id.
        ReportDetailsActivity d = show("3", "parcelcomplain", Complain.class, "{id:42,subject:'Late',complain:'No credit',"
                + "complainType:'Recharge',status:'OPEN',adminMessage:'Checking',firmName:'Demo Store'," + when + "}");
        check(d, R.mipmap.reportpending, View.GONE, "No credit", "Checking", "Recharge", "01-05-2025,10:00",
                "Subject: Late", "Firm name: Demo Store", "Txn Id :42");
        assertEquals(R.mipmap.complain,
                shadowOf(((ImageView) d.findViewById(R.id.imglogo)).getDrawable()).getCreatedFromResId());
        // Count "4" with status failed uses the fail icon; numeric balances are printed with two
        // decimals and no rupee sign, so 24500.5 becomes "24500.50".
        check(show("4", "parcelreport", BalanceTransfer.class, "{tomobile:'9876500001',narration:'Balance moved',"
                        + "transferAmount:'500',fromOpenBal:25000,fromClosingBal:24500.5,transferId:'BT1',status:'failed'," + when + "}"),
                R.mipmap.fail, View.GONE, "₹ 500", "Transaction for 9876500001", "Balance moved", "01-05-2025,10:00",
                "25000.00", "24500.50", "Txn Id : BT1");
        // Count "5" shows the customer name and account number with a leading space, and puts the
        // operator id and due date in the extra slots.
        d = show("5", "parcelreport", UtilityReport.class, "{amount:'850',mobile:'CN1234',submitDate:'01-05-2025',"
                + "submitTime:'10:00',customerName:'Asha',accountNo:'AC9',transactionId:'BIL7',operatorId:'OP7',"
                + "billDueDate:'10-06-2025',serviceName:'Mahanagar Gas',status:'SUCCESS'}");
        check(d, R.mipmap.reportsuccess, View.VISIBLE, "₹ 850", "Transaction for", "Bill paid for CN1234",
                "01-05-2025,10:00", " Asha", " AC9", "Txn Id : BIL7");
        assertEquals("Operator Id : OP7", ((TextView) d.findViewById(R.id.textOpid)).getText().toString());
        assertEquals("Due date : 10-06-2025", ((TextView) d.findViewById(R.id.textComm)).getText().toString());
        // Count "6" formats its balances like count "4", but with the success icon and help
        // visible.
        check(show("6", "parcelreport", PurchaseReport.class, "{number:'9876500002',narration:'Stock bought',"
                        + "transferAmount:'2000',fromOpenBal:8000,fromClosingBal:6000,transferId:'PR9',status:'success'," + when + "}"),
                R.mipmap.reportsuccess, View.VISIBLE, "₹ 2000", "Transaction for 9876500002", "Stock bought",
                "01-05-2025,10:00", "8000.00", "6000.00", "Txn Id : PR9");
    }

    @Test
    public void helpOnAPurchaseSendsThePurchase() {
        Backend.signIn();
        // This minimal purchase parcel carries transferId PR9, which the saved complaint must hold
        // as its transaction id.
        ComplainActivity c = help(show("6", "parcelreport", PurchaseReport.class, "{number:'9876500002',"
                + "transferAmount:'2000',transferId:'PR9',status:'success',date:'01-05-2025',time:'10:00'}"));
        assertTrue(txn(c).contains("₹ 2000"));
        submit(c, "Stock", "Not received");
        Backend.await(c::isFinishing);
        assertEquals("PR9", server.complaints().get(0).transactionId);
    }
}
