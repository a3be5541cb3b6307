/*
 * Covers the register tab of ImpsTransferBalance against a freshly reset StandInServer. Setup
 * selects the second tab and keeps the BenificiaryRegister fragment's view as the form. fill()
 * types name, account and mobile and taps register without waiting. benes() reads the server's
 * live beneficiary list for the seeded remitter, so tests can check what was stored or refused,
 * then the toast, a reopened transfer screen or the hidden loader.
 */
package com.beltabex.fragment;

import static com.beltabex.activity.ImpsConsumerAuthActivityTest.pick;
import static com.beltabex.activity.ImpsConsumerAuthActivityTest.tab;
import static com.beltabex.activity.ImpsConsumerAuthActivityTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import backend.Model.Beneficiary;
import backend.StandInServer;
import com.beltabex.R;
import com.beltabex.activity.ImpsTransferBalance;
import com.lanbefen.multitechsolution.Backend;

import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add beneficiary: the bank list from the remitter's IFSC list, register, the remitter checked again. */
@RunWith(RobolectricTestRunner.class)
public class BenificiaryRegisterTest {
    private StandInServer server;
    private ImpsTransferBalance transfer;
    private View form;

    @Before
    public void open() {
        server = Backend.start();
        server.reset();
        shadowOf(Backend.signIn()).getNextStartedActivityForResult();
        transfer = transfer();
        ((TabLayout) transfer.findViewById(R.id.tabsimps)).getTabAt(1).select();
        form = tab(transfer, BenificiaryRegister.class).getView();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String name, String account, String mobile) {
        ((TextView) form.findViewById(R.id.ben_name)).setText(name);
        ((TextView) form.findViewById(R.id.acc_no)).setText(account);
        ((TextView) form.findViewById(R.id.ben_mobileno)).setText(mobile);
        // Only sends the request; each test waits for the answer itself.
        form.findViewById(R.id.btnregister).performClick();
    }

    private List<Beneficiary> benes() {
        // The seeded remitter has two beneficiaries, so a newly registered one appears at index 2.
        return server.remitter(StandInServer.REMITTER_MOBILE).beneficiaries;
    }

    @Test
    public void pickedBankFillsIfscAndRegisterAddsTheBeneficiary() {
        View banks = form.findViewById(R.id.editbankname);
        banks.performClick();
        // The picker shows one more row than the server has banks, so the count is banks().size()
        // + 1.
        assertEquals(server.banks().size() + 1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        // Picking row 3 must copy that bank's IFSC into the form; register sends the IFSC shown.
        pick(banks, 3);
        assertEquals("ICICI Bank", ((TextView) banks).getText().toString());
        assertEquals("ICIC0000456", ((TextView) form.findViewById(R.id.ifsc)).getText().toString());

        fill("Kiran Rao", "123456789012", "9000000003");
        // A successful register reopens the transfer flow, and the helper returns the new screen.
        ImpsTransferBalance again = transfer(transfer);
        assertEquals("Beneficiary Kiran Rao registered", ShadowToast.getTextOfLatestToast());
        Beneficiary added = benes().get(2);
        assertEquals("Kiran Rao", added.name);
        assertEquals("123456789012", added.accountNumber);
        assertEquals("ICIC0000456", added.ifscCode);
        assertEquals("9000000003", added.contact);

        View pay = tab(again, PaymentFragment.class).getView();
        // Payment spinner rows count from 1, so the third beneficiary, the one just added, is row
        // 3.
        pick(pay.findViewById(R.id.accountname_spinner), 3);
        assertEquals("123456789012", ((TextView) pay.findViewById(R.id.acc_no)).getText().toString());
    }

    @Test
    public void refusedAddShowsTheMessageAndChecksNothing() {
        // Registers the account of an existing seeded beneficiary, which the server refuses.
        pick(form.findViewById(R.id.editbankname), 1);
        fill("Rahul Verma", "30001234567", "9000000001");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Beneficiary already registered", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the list at its seeded two entries.
        assertEquals(2, benes().size());
        // Idling lets any pending start run. The null result shows a refused add does not reopen
        // the transfer screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(transfer).peekNextStartedActivityForResult());
    }

    @Test
    public void unreachableServerSaysSoAndHidesTheLoader() {
        pick(form.findViewById(R.id.editbankname), 3);
        // Redirected after the bank is picked, so only the register request fails to connect.
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://127.0.0.1:1/api/";
        fill("Kiran Rao", "123456789012", "9000000003");
        Backend.await(() -> "Unable to reach the server".equals(ShadowToast.getTextOfLatestToast()));
        // The loader must be hidden again once the failure is reported.
        assertEquals(View.GONE, form.findViewById(R.id.impsregisterloader).getVisibility());
    }
}
