/*
 * Robolectric tests of AddBalanceActivity, reached from MainActivity's account tab. The user picks
 * a user type, the user list for that type loads from the StandInServer, a user is picked, then an
 * amount and a remark are typed and add is tapped. The tests check how the form reveals each field
 * in turn, the balances and transfers the server records, the refusal toasts, and that a network
 * failure leaves the form usable. The Before hook only starts and resets the server; each test
 * signs in itself, since one signs in as a distributor.
 */
package com.lanbefen.multitechsolution.activity.user;

import static backend.StandInServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.StandInServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbefen.multitechsolution.Backend;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.MainActivity;

import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Add balance: type → users → user → amount → remark → add → success → main; a refusal; a role-"4" user. */
@RunWith(RobolectricTestRunner.class)
public class AddBalanceActivityTest {
    private StandInServer server;

    @Before
    public void open() {
        server = Backend.start();
        server.reset();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's account tab and taps the row, as the user does; returns the intent it starts. */
    public static Intent fromAccountList(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        // The tab click commits the fragment asynchronously; idling first lets findFragmentById
        // find the ListFragment in the container.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        // performItemClick with a null view fires the list's item listener for that position as a
        // tap would; row 1 starts AddBalanceActivity.
        list.performItemClick(null, row, row);
        // Takes the started intent off the queue, so a second read on the same main screen would
        // not see it.
        return shadowOf(main).getNextStartedActivity();
    }

    private static AddBalanceActivity screen() {
        return Robolectric.buildActivity(AddBalanceActivity.class, fromAccountList(1)).setup().get();
    }

    /** Taps the spinner and the row showing the text. */
    private static void pick(AddBalanceActivity a, int id, String text) {
        MaterialSpinner s = a.findViewById(id);
        // Expanding creates the spinner's popup list, so its adapter can be searched.
        s.expand();
        ListView l = s.getListView();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
                l.performItemClick(null, i, i);
                return;
            }
        fail("no row " + text);
    }

    private static void fill(AddBalanceActivity a, String type, String user, String amount) {
        pick(a, R.id.spinnertypeuser, type);
        // The users spinner has no items until the list for the chosen type has loaded, so the
        // user is picked only after that.
        Backend.await(() -> ((MaterialSpinner) a.findViewById(R.id.spinnerusers)).getItems() != null);
        pick(a, R.id.spinnerusers, user);
        ((EditText) a.findViewById(R.id.editamt)).setText(amount);
        ((EditText) a.findViewById(R.id.editremark)).setText("May float");
    }

    @Test
    public void addsTheAmountToTheChosenRetailerAndOpensMain() {
        Backend.signIn();
        AddBalanceActivity a = screen();
        MaterialSpinner users = a.findViewById(R.id.spinnerusers);
        assertEquals(Arrays.asList("Select user type", "RETAILER", "DISTRIBUTOR"),
                ((MaterialSpinner) a.findViewById(R.id.spinnertypeuser)).getItems());
        // The reveal order is checked step by step: users hidden until a type is picked, amount
        // disabled until a user is picked, remark shown once an amount is typed, add shown once
        // the remark is typed.
        assertEquals(View.GONE, users.getVisibility());
        pick(a, R.id.spinnertypeuser, "RETAILER");
        Backend.await(() -> users.getItems() != null);
        assertEquals(View.VISIBLE, users.getVisibility());
        assertEquals(Arrays.asList("Select user", RETAILER_NAME + "(" + RETAILER_MOBILE + ")"), users.getItems());
        EditText amt = a.findViewById(R.id.editamt), remark = a.findViewById(R.id.editremark);
        assertFalse(amt.isEnabled());
        pick(a, R.id.spinnerusers, RETAILER_NAME + "(" + RETAILER_MOBILE + ")");
        assertTrue(amt.isEnabled());
        assertEquals(View.GONE, remark.getVisibility());
        amt.setText("500");
        assertEquals(View.VISIBLE, remark.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnadd).getVisibility());
        remark.setText("May float");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnadd).getVisibility());

        a.findViewById(R.id.btnadd).performClick();
        String msg = "Rs 500.00 added to " + RETAILER_NAME + "'s balance";
        Backend.await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        // 500 moves from the signed-in user, 25000 down to 24500, to the retailer, who ends at
        // 2000.
        assertEquals(24500, server.balance(DEMO_USERID), 0);
        assertEquals(2000, server.balance(RETAILER_USERID), 0);
        assertEquals("May float", server.transfers().get(0).remark);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlerType());
        // Confirming the success dialog starts MainActivity and finishes this screen.
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreThanTheBalanceShowsTheRefusalAndMovesNothing() {
        Backend.signIn();
        AddBalanceActivity a = screen();
        fill(a, "DISTRIBUTOR", DISTRIBUTOR_NAME + "(" + DISTRIBUTOR_MOBILE + ")", "30000");
        a.findViewById(R.id.btnadd).performClick();
        // 30000 exceeds the 25000 balance: the server refuses, neither balance moves, no transfer
        // is recorded and the screen stays open.
        Backend.await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25000, server.balance(DEMO_USERID), 0);
        assertEquals(8000, server.balance(DISTRIBUTOR_USERID), 0);
        assertTrue(server.transfers().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDistributorMayAddToRetailersOnly() {
        Backend.signIn(DISTRIBUTOR_MOBILE, DISTRIBUTOR_PASSWORD);
        AddBalanceActivity a = screen();
        // A distributor is offered only the RETAILER type.
        assertEquals(Arrays.asList("Select user type", "RETAILER"),
                ((MaterialSpinner) a.findViewById(R.id.spinnertypeuser)).getItems());
        pick(a, R.id.spinnertypeuser, "RETAILER");
        // The server answers this user lookup with that message, and the users spinner keeps no
        // items.
        Backend.await(() -> "user does not exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((MaterialSpinner) a.findViewById(R.id.spinnerusers)).getItems());
    }

    @Test
    public void aChangedTypeOrUnpickedUserAddsToNoOne() {
        Backend.signIn();
        AddBalanceActivity a = screen();
        fill(a, "RETAILER", RETAILER_NAME + "(" + RETAILER_MOBILE + ")", "500");
        String user = DISTRIBUTOR_NAME + "(" + DISTRIBUTOR_MOBILE + ")";
        // Changing the type reloads the users and drops the earlier retailer pick, so add is
        // refused with "Select user" although the amount and remark are still filled.
        pick(a, R.id.spinnertypeuser, "DISTRIBUTOR");
        Backend.await(() -> ((MaterialSpinner) a.findViewById(R.id.spinnerusers)).getItems().contains(user));
        a.findViewById(R.id.btnadd).performClick();
        assertEquals("Select user", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.spinnerusers, user);
        // Picking the placeholder row after a real user also counts as no user.
        pick(a, R.id.spinnerusers, "Select user");
        // Cleared so the assertion sees the toast from this click, not the identical earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.btnadd).performClick();
        assertEquals("Select user", ShadowToast.getTextOfLatestToast());
        assertTrue(server.transfers().isEmpty());
    }

    @Test
    public void networkFailuresShowTheMessageAndTheForm() {
        Backend.signIn();
        AddBalanceActivity a = screen();
        fill(a, "RETAILER", RETAILER_NAME + "(" + RETAILER_MOBILE + ")", "500");
        // The screen already holds a client made from the old base, so its apiService field is
        // replaced by reflection with one built from the unreachable address; renaming that field
        // breaks this test.
        com.lanbefen.multitechsolution.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        ReflectionHelpers.setField(a, "apiService", com.lanbefen.multitechsolution.retrofit.RetrofitClient.getApiService());
        String msg = a.getString(R.string.server_unreachable);
        for (int i = 0; i < 2; i++) {
            // Reset on each pass so the await cannot match the previous pass's toast.
            ShadowToast.reset();
            // The first pass fails the add and the second the user-list load after a type change;
            // both must toast the message, dismiss the latest dialog and keep the transfer layout
            // shown.
            if (i == 0) a.findViewById(R.id.btnadd).performClick();
            else pick(a, R.id.spinnertypeuser, "DISTRIBUTOR");
            Backend.await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, a.findViewById(R.id.layoutfundtransfer).getVisibility());
        }
    }
}
