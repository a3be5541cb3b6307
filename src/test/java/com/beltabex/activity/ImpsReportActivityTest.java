/*
 * Covers the transfer report screen under Robolectric. open first makes a 1500 payment through
 * PaymentFragmentTest.pay and keeps the server's first recorded payment. It then taps the remitter
 * screen's report row and opens the report with the intent that row started, so the domain extra
 * is Constant.domain. The report loads on open, and most tests wait for its single row before
 * acting. They check the row's fields and status icon, the status update request, date picking and
 * the request it shapes, and the message for an unreachable host.
 */
package com.beltabex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Model.Payment;
import backend.StandInServer;
import com.beltabex.R;
import com.beltabex.extra.Constant;
import com.beltabex.fragment.PaymentFragmentTest;
import com.lanbefen.multitechsolution.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Transfer report: opened from the remitter screen's report row, today's payments, typed dates, a row's update. */
@RunWith(RobolectricTestRunner.class)
public class ImpsReportActivityTest {
    private StandInServer server;
    private Payment paid;
    private ImpsReportActivity report;
    private ListView list;

    @Before
    public void open() {
        PaymentFragmentTest.pay("1500");
        server = Backend.start();
        // Index 0 assumes the payment made just above is the first one the server recorded.
        paid = server.payments().get(0);
        ImpsConsumerAuthActivity auth = Robolectric.buildActivity(ImpsConsumerAuthActivity.class).setup().get();
        auth.findViewById(R.id.layoutimpsreport).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(Constant.domain, next.getStringExtra("domain"));
        report = Robolectric.buildActivity(ImpsReportActivity.class, next).setup().get();
        list = report.findViewById(R.id.listimpsreport);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens a date field's picker, sets a date and confirms. Idling lets the dialog appear before
     * it is read and lets the chosen date reach the field afterwards.
     */
    private void pick(int field, int year, int month, int day) {
        report.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 0 is January, while the field shows
        // day-month-year with a 1-based month: (2024, 0, 1) shows "1-1-2024".
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysPaymentIsListedWithItsIconAndUpdateShowsItsStatus() {
        Backend.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Account No: " + paid.accountNumber, text(row, R.id.txtaccno));
        assertEquals("Amount: 1500.00", text(row, R.id.txtamt));
        assertEquals("Receipt: " + paid.receiptId, text(row, R.id.txtreceitid));
        assertEquals("Bank T.Id: " + paid.bankTransactionId, text(row, R.id.txtbanktid));
        ImageView icon = row.findViewById(R.id.status);
        // A successful payment shows the tick drawable; updatedStatusChangesTheRowsIcon checks the
        // cross shown for FAILED.
        assertEquals(R.drawable.tick, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.btnupdate).performClick();
        View loader = report.findViewById(R.id.loader);
        assertEquals(View.VISIBLE, loader.getVisibility());
        // The loader was visible right after the tap, so its return to INVISIBLE marks the arrival
        // of the update reply.
        Backend.await(() -> loader.getVisibility() == View.INVISIBLE);
        assertTrue(server.log().contains(
                "GET http://payments.example//updateTransactionStatusAndroid?clientId=" + paid.receiptId));
        assertEquals("Transaction " + paid.receiptId + " is SUCCESS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedDatesReloadTheList() {
        Backend.await(() -> list.getChildCount() == 1);
        pick(R.id.fromdate, 2024, 0, 1);
        pick(R.id.todate, 2024, 0, 2);
        assertEquals("1-1-2024", ((TextView) report.findViewById(R.id.fromdate)).getText().toString());
        assertEquals("2-1-2024", ((TextView) report.findViewById(R.id.todate)).getText().toString());
        report.findViewById(R.id.go).performClick();
        // The payment from open falls outside the picked range, so the reloaded list has no rows.
        Backend.await(() -> list.getAdapter().getCount() == 0);
        assertTrue(server.log().contains("GET /DMRReportAndroid?username=" + StandInServer.DEMO_USERID
                + "&start_date=1-1-2024&end_date=2-1-2024"));
    }

    @Test
    public void updatedStatusChangesTheRowsIcon() {
        Backend.await(() -> list.getChildCount() == 1);
        paid.status = "FAILED";
        list.getChildAt(0).findViewById(R.id.btnupdate).performClick();
        // Waiting on the toast rather than the loader ensures the reply with the new status has
        // been handled before the icon is read.
        Backend.await(() -> ("Transaction " + paid.receiptId + " is FAILED").equals(ShadowToast.getTextOfLatestToast()));
        ImageView icon = list.getChildAt(0).findViewById(R.id.status);
        assertEquals(R.drawable.cross, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelledPickersKeepTheShownDates() {
        Backend.await(() -> list.getChildCount() == 1);
        for (int field : new int[] {R.id.fromdate, R.id.todate}) {
            report.findViewById(field).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Saves the log length so that the entry at that index is exactly the request sent by the
        // Go tap.
        int sent = server.log().size();
        report.findViewById(R.id.go).performClick();
        Backend.await(() -> server.log().size() > sent);
        // The cancelled pickers left the fields unchanged, so the request must carry whatever
        // dates the fields still show.
        assertEquals("GET /DMRReportAndroid?username=" + StandInServer.DEMO_USERID + "&start_date="
                + ((TextView) report.findViewById(R.id.fromdate)).getText() + "&end_date="
                + ((TextView) report.findViewById(R.id.todate)).getText(), server.log().get(sent));
    }

    @Test
    public void unreachableReportSaysSo() {
        // Rebuilds the report with only a domain extra that points at loopback port 1, so its
        // first load fails.
        report = Robolectric.buildActivity(ImpsReportActivity.class, new Intent().putExtra("domain", "127.0.0.1:1")).setup().get();
        Backend.await(() -> "Unable to reach the server".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, report.findViewById(R.id.loader).getVisibility());
    }
}
