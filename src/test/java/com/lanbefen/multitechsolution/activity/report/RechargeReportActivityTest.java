/*
 * Robolectric tests of RechargeReportActivity against a reset server that holds two recharges for
 * the demo user: a failed one yesterday and a successful one today. The screen loads today's range
 * by default, so one row appears until the start date is typed back a day and the filter is
 * clicked. awaitRows polls until the adapter and the laid-out list both hold the wanted count. The
 * first test follows a row tap into ReportDetailsActivity with the intent the tap starts.
 */
package com.lanbefen.multitechsolution.activity.report;

import static backend.StandInServer.DEMO_USERID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Model.Recharge;
import backend.StandInServer;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.user.AddBalanceActivityTest;
import com.lanbefen.multitechsolution.model.RechargeReport;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharge report: today's list from the stand-in, a tap opens the details (count "1"); typed dates reload. */
@RunWith(RobolectricTestRunner.class)
public class RechargeReportActivityTest {
    /**
     * Uses the same dd-MM-yyyy form the screen shows and parses, as its "Dates must be dd-MM-yyyy"
     * toast states.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Both dates are computed once per test instance from the local clock.
     */
    private final String today = LocalDate.now().format(DAY), yesterday = LocalDate.now().minusDays(1).format(DAY);
    private StandInServer server;
    private RechargeReportActivity a;
    private RecyclerView list;

    @Before
    public void open() {
        server = Backend.start();
        server.reset();
        Backend.signIn();
        // Yesterday's failed recharge only appears once the start date is moved back, which lets
        // the filter test go from one row to two.
        server.addRecharge(DEMO_USERID, "9811100000", "AT", 99, yesterday, "FAILED");
        server.addRecharge(DEMO_USERID, "9811122233", "JO", 199, today);
        // The starting intent comes from AddBalanceActivityTest.fromAccountList(2) rather than
        // being built here.
        a = Robolectric.buildActivity(RechargeReportActivity.class, AddBalanceActivityTest.fromAccountList(2)).setup().get();
        list = a.findViewById(R.id.rechargelist);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitRows(int n) {
        // Both counts must match because the assertions read laid-out child views, which can lag
        // behind the adapter.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void listsTodaysRechargesAndATapOpensItsDetails() {
        assertEquals(today + " to " + today, text(a.findViewById(R.id.textduration)));
        awaitRows(1);
        View row = list.getChildAt(0);
        assertEquals("9811122233", text(row.findViewById(R.id.rowmobile)));
        // The amount 199 is shown with two decimals after the rupee sign.
        assertEquals("₹ 199.00", text(row.findViewById(R.id.rowamount)));
        assertEquals("Jio", text(row.findViewById(R.id.rowoperator)));
        assertEquals("SUCCESS", text(row.findViewById(R.id.rowstatus)));

        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Count "1" is the value the details screen receives for a recharge row; that screen fills
        // a different layout for each count.
        assertEquals("1", next.getStringExtra("count"));
        // Index 1 is today's recharge, since it was added second.
        Recharge r = server.recharges().get(1);
        assertEquals(r.tid, next.<RechargeReport>getParcelableExtra("parcelreport").getTid());

        ReportDetailsActivity d = Robolectric.buildActivity(ReportDetailsActivity.class, next).setup().get();
        assertEquals("₹ 199.00", text(d.findViewById(R.id.textamount)));
        assertEquals("Recharge for 9811122233", text(d.findViewById(R.id.textnarration)));
        assertEquals(r.date + "," + r.time, text(d.findViewById(R.id.textdate)));
        // The opening balance is the demo user's starting 25000, and the closing balance is read
        // back from the server record.
        assertEquals("₹ 25000.00", text(d.findViewById(R.id.textopbal)));
        assertEquals("₹ " + r.closeBal, text(d.findViewById(R.id.textclsbal)));
        assertEquals("Txn Id :" + r.tid, text(d.findViewById(R.id.texttransid)));
        assertEquals("Operator Id : " + r.oid, text(d.findViewById(R.id.textOpid)));
        assertEquals("Commission : 2.99", text(d.findViewById(R.id.textComm)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnhelp).getVisibility());
        assertEquals(R.mipmap.reportsuccess,
                shadowOf(((ImageView) d.findViewById(R.id.imgsucc)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typedDatesAndTheFilterReloadTheList() {
        awaitRows(1);
        ((EditText) a.findViewById(R.id.startdate)).setText(yesterday);
        a.findViewById(R.id.textfilter).performClick();
        awaitRows(2);
        assertEquals(yesterday + " to " + today, text(a.findViewById(R.id.textduration)));
        assertEquals("FAILED", text(list.getChildAt(1).findViewById(R.id.rowstatus)));

        ((EditText) a.findViewById(R.id.enddate)).setText("someday");
        a.findViewById(R.id.textfilter).performClick();
        Backend.await(() -> "Dates must be dd-MM-yyyy".equals(ShadowToast.getTextOfLatestToast()));
        awaitRows(0);
    }
}
