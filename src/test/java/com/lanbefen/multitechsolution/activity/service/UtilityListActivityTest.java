/*
 * Robolectric tests walk the utility payment screens. UtilityListActivity, opened with the intent
 * home(row) gives, loads an operator list. Tapping an operator starts RechargedthdataActivity for
 * the number, and its proceed starts DatadthRechargeActivity for the wallet box, the amount and
 * pay. Depending on the row, paying brings either a SweetAlert confirmation or a
 * UtilityBillPaymentDialog, and the outcome is checked against the StandInServer's recorded
 * recharges, bills and balances. Before each test the server is started, reset and signed into,
 * and after it the main looper is idled; the helpers number, pay and amount chain the screens,
 * each built from the intent the previous click started.
 */
package com.lanbefen.multitechsolution.activity.service;

import static backend.StandInServer.DEMO_USERID;
import static com.lanbefen.multitechsolution.activity.service.MobileRechargeActivityTest.destroyBeforeTheAnswer;
import static com.lanbefen.multitechsolution.activity.service.MobileRechargeActivityTest.home;
import static com.lanbefen.multitechsolution.activity.service.MobileRechargeActivityTest.text;
import static com.lanbefen.multitechsolution.activity.service.MobileRechargeActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.StandInServer;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.dialog.SuccessRechargeDialog;
import com.lanbefen.multitechsolution.dialog.UtilityBillPaymentDialog;
import com.lanbefen.multitechsolution.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** DTH, datacard, life insurance, gas, electricity: operator list, number, amount, recharge or bill payment. */
@RunWith(RobolectricTestRunner.class)
public class UtilityListActivityTest {
    /**
     * Handle from Backend.start(), read by the tests to check what the app sent and the balances
     * it changed.
     */
    private StandInServer server;

    @Before
    public void signIn() {
        // Reset before sign-in so every test begins from the same balances; the refusal test
        // relies on 25000 being the untouched balance.
        server = Backend.start();
        server.reset();
        Backend.signIn();
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so callbacks posted late in a test run
        // before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call must follow the click
     * that started cls, and only once, or it gets the wrong intent or null.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Home row → the operator list (names returned in rows) → tap operator op → the number screen. */
    private static RechargedthdataActivity number(int row, int op, StringBuilder rows) {
        UtilityListActivity u = Robolectric.buildActivity(UtilityListActivity.class, home(row)).setup().get();
        RecyclerView list = u.findViewById(R.id.electriclist);
        // The operator rows arrive from the server after setup, so they are read only once the
        // list has children; reading earlier would leave rows empty.
        Backend.await(() -> list.getChildCount() > 0);
        // Appends each visible row's operator name with a trailing ';', e.g. "Tata Play;Dish TV;"
        // for the DTH row.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.textoperatorname)).getText()).append(';');
        // op indexes the list's visible children, so it must be below getChildCount().
        list.getChildAt(op).performClick();
        return open(RechargedthdataActivity.class, u);
    }

    /** Types the number, proceeds, ticks the wallet box, types the amount and taps pay. */
    private static DatadthRechargeActivity pay(int row, int op, String no, String amount) {
        // The operator names are discarded; only the number screen is needed.
        RechargedthdataActivity r = number(row, op, new StringBuilder());
        type(r, R.id.number, no);
        r.findViewById(R.id.btnproceed).performClick();
        DatadthRechargeActivity d = open(DatadthRechargeActivity.class, r);
        ((CheckBox) d.findViewById(R.id.checkbox_cheese)).setChecked(true);
        type(d, R.id.editamount, amount);
        // What this click shows depends on the row: the DTH row shows a confirmation, the life
        // insurance and electricity rows a UtilityBillPaymentDialog, and callers handle either
        // themselves.
        d.findViewById(R.id.btnrechare).performClick();
        return d;
    }

    private static String shown(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void dthRechargeFromHomeConfirmsAndShowsTheResult() {
        StringBuilder rows = new StringBuilder();
        RechargedthdataActivity r = number(1, 0, rows);
        assertEquals("Tata Play;Dish TV;", rows.toString());
        assertEquals("DTH", ((Toolbar) r.findViewById(R.id.app_bar)).getTitle());
        type(r, R.id.number, "1234567");
        r.findViewById(R.id.btnproceed).performClick();
        DatadthRechargeActivity d = open(DatadthRechargeActivity.class, r);
        assertEquals("1234567", text(d, R.id.textnumber));
        assertEquals("Enter DTH subscriber ID", text(d, R.id.textname));
        ((CheckBox) d.findViewById(R.id.checkbox_cheese)).setChecked(true);
        type(d, R.id.editamount, "300");
        d.findViewById(R.id.btnrechare).performClick();
        // The recharge is sent only after the SweetAlert confirm button; the success dialog
        // appears once the server has answered.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SuccessRechargeDialog);
        Dialog s = ShadowDialog.getLatestDialog();
        assertEquals("TP", server.recharges().get(0).inCode);
        assertEquals("1234567", server.recharges().get(0).mobile);
        // The balance drops from 25000 to 24709.0, 291 less for this 300 recharge, and the success
        // dialog shows that same closing balance.
        assertEquals(24709.0, server.balance(DEMO_USERID), 0.001);
        assertTrue(shown(s, R.id.textsuccessmsg).contains("Tata Play"));
        assertEquals("Amount: Rs 300", shown(s, R.id.textsuccessamount));
        assertEquals("Closing balance: Rs 24709.0", shown(s, R.id.textsuccessbalance));
        s.findViewById(R.id.btnsuccessok).performClick();
        // OK on the success dialog finishes the amount screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void electricityBillPaysThroughTheBillDialog() {
        // Row 5 is electricity; operator 1 is the second row, which the server records under code
        // TPDDL.
        DatadthRechargeActivity d = pay(5, 1, "CA778899", "1200");
        Dialog b = ShadowDialog.getLatestDialog();
        assertTrue(b instanceof UtilityBillPaymentDialog);
        assertEquals("Number: CA778899", shown(b, R.id.textbillnumber));
        b.findViewById(R.id.btnpay).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SuccessRechargeDialog);
        assertEquals("TPDDL", server.bills().get(0).inCode);
        assertEquals("CA778899", server.bills().get(0).number);
        // The balance kept in the app's session is updated too: 25000 − 1200 = 23800.0, stored as
        // a string.
        assertEquals("23800.0", new SessionManager(d).getUserDetails().get("balance"));
        assertEquals("Closing balance: Rs 23800.0", shown(ShadowDialog.getLatestDialog(), R.id.textsuccessbalance));
    }

    @Test
    public void titlesHintsAndEnablingRules() {
        String[][] want = {{"Datacard", "Enter datacard number"}, {"Life Insurance", "Enter policy number"},
                {"Utility Bill", "Enter consumer ID"}};
        // Rows 2 to 4 map to want[0] to want[2] through row - 2.
        for (int row = 2; row <= 4; row++) {
            RechargedthdataActivity r = number(row, 0, new StringBuilder());
            assertEquals(want[row - 2][0], ((Toolbar) r.findViewById(R.id.app_bar)).getTitle());
            assertEquals(want[row - 2][1], ((TextInputLayout) r.findViewById(R.id.textinputnumber)).getHint());
        }
        RechargedthdataActivity r = number(4, 0, new StringBuilder());
        // For the consumer ID, three characters leave proceed disabled and four enable it.
        type(r, R.id.number, "123");
        assertFalse(r.findViewById(R.id.btnproceed).isEnabled());
        type(r, R.id.number, "1234");
        assertTrue(r.findViewById(R.id.btnproceed).isEnabled());
        r.findViewById(R.id.btnproceed).performClick();
        DatadthRechargeActivity d = open(DatadthRechargeActivity.class, r);
        View pay = d.findViewById(R.id.btnrechare);
        // With the box unticked even "99" leaves pay disabled; once ticked, "9" still does and
        // "99" enables it.
        type(d, R.id.editamount, "99");
        assertFalse(pay.isEnabled());
        ((CheckBox) d.findViewById(R.id.checkbox_cheese)).setChecked(true);
        type(d, R.id.editamount, "9");
        assertFalse(pay.isEnabled());
        type(d, R.id.editamount, "99");
        assertTrue(pay.isEnabled());
    }

    @Test
    public void billAboveTheBalanceShowsTheRefusal() {
        // Row 3 is life insurance; 99999 exceeds the 25000 balance, so the server refuses the
        // bill, records none and leaves the balance at 25000.
        pay(3, 0, "POL12345", "99999");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnpay).performClick();
        Backend.await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.bills().isEmpty());
        assertEquals(25000.0, server.balance(DEMO_USERID), 0);
    }

    /** The number screen's proceed, then the amount screen (its client made now) with the box ticked and an amount. */
    private static ActivityController<DatadthRechargeActivity> amount(String base) {
        RechargedthdataActivity r = number(1, 0, new StringBuilder());
        type(r, R.id.number, "1234567");
        r.findViewById(R.id.btnproceed).performClick();
        // Set after the number screen and before the amount screen is built, so only the amount
        // screen's client uses base; the field is static and stays set after this call.
        com.lanbefen.multitechsolution.retrofit.RetrofitClient.BASE_URL = base;
        // Built from the intent the proceed click started, as open does, but the controller is
        // kept so callers can drive the screen's lifecycle.
        ActivityController<DatadthRechargeActivity> c = Robolectric.buildActivity(DatadthRechargeActivity.class,
                shadowOf(r).getNextStartedActivity()).setup();
        ((CheckBox) c.get().findViewById(R.id.checkbox_cheese)).setChecked(true);
        type(c.get(), R.id.editamount, "300");
        c.get().findViewById(R.id.btnrechare).performClick();
        // Confirming sends the recharge through the client made from base.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return c;
    }

    @Test
    public void networkFailuresShowTheMessageAndTheForm() {
        // Port 1 on the loopback address is used so the connection fails.
        DatadthRechargeActivity d = amount("http://127.0.0.1:1/api/").get();
        String msg = d.getString(R.string.server_unreachable);
        Backend.await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog must be dismissed after the failure so the form is usable again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // BASE_URL still holds the unreachable address, so the operator list load fails too; the
        // list must still be shown, the progress hidden, and the toast's own view must carry the
        // message.
        UtilityListActivity u = Robolectric.buildActivity(UtilityListActivity.class, home(1)).setup().get();
        Backend.await(() -> u.findViewById(R.id.electriclist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, u.findViewById(R.id.electric_progress).getVisibility());
        assertEquals(msg, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastmessage)).getText().toString());
    }

    @Test
    public void aRechargeInFlightIsCancelledWithItsScreen() throws InterruptedException {
        // The current BASE_URL is passed, so the recharge goes to the StandInServer; the amount
        // screen's controller and the server go to MobileRechargeActivityTest's check.
        destroyBeforeTheAnswer(amount(com.lanbefen.multitechsolution.retrofit.RetrofitClient.BASE_URL), server);
    }
}
