/*
 * Robolectric tests of SearchDialog, opened through the action_search menu item from MainActivity
 * and from MobileRechargeActivity. The typed number goes as the "number" extra of the activity
 * started next, and the recharge report opened with it lists only that number's recharges. A blank
 * number keeps the dialog open with an error and starts nothing; main and open come from
 * MainActivityTest.
 */
package com.lanbefen.multitechsolution.dialog;

import static backend.StandInServer.*;
import static com.lanbefen.multitechsolution.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.MainActivity;
import com.lanbefen.multitechsolution.activity.report.RechargeReportActivity;
import com.lanbefen.multitechsolution.activity.service.MobileRechargeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Search: from the main screen and from mobile recharge; an empty number. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the search from the activity's menu, types the number and taps search; returns the dialog. */
    private static Dialog search(Activity a, String number) {
        // Calls the activity's menu handler directly with a RoboMenuItem, then idles so the dialog
        // is shown before it is read.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SearchDialog && d.isShowing());
        ((EditText) d.findViewById(R.id.searchnumber)).setText(number);
        d.findViewById(R.id.btnsearch).performClick();
        return d;
    }

    @Test
    public void searchFromMainOpensTheReportOfThatNumber() {
        MainActivity m = main();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Two recharges on the same day with different numbers, so the single report row shows
        // that the searched number selects them.
        Backend.start().addRecharge(DEMO_USERID, "9800000001", "AT", 199, today);
        Backend.start().addRecharge(DEMO_USERID, "9800000002", "JO", 249, today);
        // A successful search dismisses the dialog.
        assertFalse(search(m, "9800000002").isShowing());
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals("9800000002", next.getStringExtra("number"));
        RecyclerView list = open(RechargeReportActivity.class, next).findViewById(R.id.rechargelist);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFromMobileRechargeAndAnEmptyNumber() {
        MainActivity m = main();
        Activity r = open(MobileRechargeActivity.class,
                new Intent(m, MobileRechargeActivity.class).putExtra("mobfrom", "home"));
        search(r, "9800000003");
        assertEquals("9800000003", shadowOf(r).getNextStartedActivity().getStringExtra("number"));
        // A single space counts as empty: the dialog stays open and the field gets an error.
        Dialog d = search(r, " ");
        assertTrue(d.isShowing());
        assertNotNull(((EditText) d.findViewById(R.id.searchnumber)).getError());
        // The first search's intent was already taken off the queue, so null here means the blank
        // search started nothing.
        assertNull(shadowOf(r).getNextStartedActivity());
    }
}
