/*
 * Shows one report entry in detail: onCreate reads a "count" string extra, unpacks the matching
 * parcelable model from the launching Intent, and fills a fixed set of bound views from it. The
 * views are addressed by list position, so each branch reuses the same slots (amount, type,
 * narration, date, two balances, id, two extras) for its own fields. The status string picks the
 * status image and, for some report types, whether the help button shows. Pressing that button
 * starts ComplainActivity with the report and count. On destroy the layout tree is walked to drop
 * drawable callbacks and detach child views.
 */
package com.lanbefen.multitechsolution.activity.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.ComplainActivity;
import com.lanbefen.multitechsolution.model.BalanceTransfer;
import com.lanbefen.multitechsolution.model.Complain;
import com.lanbefen.multitechsolution.model.PurchaseReport;
import com.lanbefen.multitechsolution.model.RechargeReport;
import com.lanbefen.multitechsolution.model.TransactionReport;
import com.lanbefen.multitechsolution.model.UtilityReport;
import com.lanbefen.multitechsolution.utils.ImageUrlUtils;

import java.util.List;

public class ReportDetailsActivity extends AppCompatActivity{

    @BindView(R.id.app_bar)
    Toolbar toolbar;

    @BindViews({R.id.imgsucc, R.id.imglogo})
    List<ImageView> imageViews;

    @BindView(R.id.btnhelp)
    Button btnhelp;

    @BindViews({R.id.textamount, R.id.texttype, R.id.textnarration, R.id.textdate,
            R.id.textopbal, R.id.textclsbal, R.id.texttransid,R.id.textOpid,R.id.textComm})
    List<TextView> textViews;

    /**
     * Only the model that matches count is assigned in onCreate; the others stay null for the
     * activity's lifetime.
     */
    private RechargeReport rechargeReport;

    /**
     * Kept as a field because the help button's listener reads it after onCreate returns.
     */
    private String count;

    private UtilityReport utilityReport;

    private Complain parcelcomplain;

    private TransactionReport transactionReport;

    private BalanceTransfer balanceTransfer;

    private PurchaseReport purchaseReport;

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Starts at the root layout, so every background drawable on the screen gets its callback
        // cleared.
        unbindDrawables(findViewById(R.id.reportdetails));
        System.gc();
    }

    // Releases background drawable callbacks and detaches child views recursively to free memory.
    private void unbindDrawables(View view) {
        // Clearing the callback stops the drawable from holding a reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView subclasses are skipped because their removeAllViews() throws
        // UnsupportedOperationException, so their children stay attached.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            // Children are visited before removeAllViews() below, because after that call
            // getChildCount() is zero and the loop would reach nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since the bound views are looked up in the
        // window's decor view.
        setContentView(R.layout.activity_report_details);

        // Until this call, toolbar and the view lists are null.
        ButterKnife.bind(this);
        toolbar.setTitle("Report Details");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The navigation arrow just finishes this activity, returning to whichever screen launched
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ButterKnife.bind(this);

        // A missing count extra gives null, and switching on a null String throws
        // NullPointerException. A value outside "1" to "6" matches no case, so every view keeps
        // its layout content while the help listener below is still set.
        count=getIntent().getStringExtra("count");
        switch (count){


            // Recharge entries fill slots 0–8 in order: amount, a fixed type label, order text
            // with the mobile number, date and time joined by a comma, opening and closing
            // balances, transaction id, operator id and commission.
            case "1":
                rechargeReport=getIntent().getParcelableExtra("parcelreport");
                textViews.get(0).setText(String.format("₹ %s",rechargeReport.getAmount()));
                textViews.get(1).setText(String.format("%s",getResources().getString(R.string.transactionfor)));
                textViews.get(2).setText(String.format("%s %s",getString(R.string.recharge_order_for),
                        rechargeReport.getMobile()));
                textViews.get(3).setText(String.format("%s,%s",rechargeReport.getDate(),rechargeReport.getTime()));
                textViews.get(4).setText(String.format("₹ %s",rechargeReport.getOpenBal()));
                textViews.get(5).setText(String.format("₹ %s",rechargeReport.getCloseBal()));
                textViews.get(6).setText(String.format("Txn Id :%s",rechargeReport.getTid()));
                // The logo key is the service provider lowercased with all whitespace and hyphens
                // removed, so "Foo Net-X" becomes "foonetx". The image is cropped to a circle into
                // imglogo.
                Glide.with(this)
                        .load(ImageUrlUtils.getOperatorLogo(rechargeReport.getServiceProvider().toLowerCase().replaceAll("\\s","").replaceAll("\\-", "")))
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageViews.get(1));
                // Validation is compared case-sensitively: only "SUCCESS" shows the help button.
                // "FAILED" hides it, and any other value also hides it while showing the pending
                // image.
                if (rechargeReport.getValidation().equals("SUCCESS")){
                    btnhelp.setVisibility(View.VISIBLE);
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if (rechargeReport.getValidation().equals("FAILED")) {
                    btnhelp.setVisibility(View.GONE);
                    imageViews.get(0).setImageResource(R.mipmap.reportfailed);
                } else {
                    btnhelp.setVisibility(View.GONE);
                    imageViews.get(0).setImageResource(R.mipmap.reportpending);
                }
                // Slots 7 and 8 are written only in cases 1 and 5; the other cases leave them as
                // the layout defines them.
                textViews.get(7).setText(String.format("Operator Id : %s",rechargeReport.getOid()));
                textViews.get(8).setText(String.format("Commission : %s",rechargeReport.getComm()));
                break;

            // Help button visibility is not changed in this case, so it keeps whatever the layout
            // sets.
            case "2":
                transactionReport=getIntent().getParcelableExtra("parcelreport");
                textViews.get(1).setText(String.format("%s %s",getResources().getString(R.string.transactionfor),
                        transactionReport.getNumber()));

                textViews.get(2).setText(transactionReport.getNarration());

                // A zero credit means the entry is shown by its debit amount: credit 0.0 and debit
                // 250 displays "₹ 250". Any non-zero credit is shown instead, even when a debit is
                // also present.
                if (transactionReport.getCredit().doubleValue()==0.0){
                    textViews.get(0).setText(String.format("₹ %s",transactionReport.getDebit()));
                } else {
                    textViews.get(0).setText(String.format("₹ %s",transactionReport.getCredit()));
                }

                textViews.get(3).setText(String.format("%s,%s",transactionReport.getDate(),
                        transactionReport.getTime()));

                textViews.get(4).setText(String.format("₹ %s",transactionReport.getOpeningBal()));
                textViews.get(5).setText(String.format("₹ %s",transactionReport.getClosingBal()));
                textViews.get(6).setText(String.format("Txn Id :%s",transactionReport.getTransId()));
                // Status is matched in lower case here; a value other than "success" or "failed"
                // leaves imgsucc with its layout image.
                if(transactionReport.getStatus().equals("success")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if(transactionReport.getStatus().equals("failed")) {
                    imageViews.get(0).setImageResource(R.mipmap.fail);
                }
                break;

            case "3":
                // Complaints arrive under "parcelcomplain" rather than "parcelreport". They reuse
                // the slots for the complaint text, admin reply and complaint type, and show no
                // amount.
                parcelcomplain=getIntent().getParcelableExtra("parcelcomplain");
                if (parcelcomplain.getStatus().equals("SUCCESS")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if (parcelcomplain.getStatus().equals("FAILED")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportfailed);
                } else {
                    imageViews.get(0).setImageResource(R.mipmap.reportpending);
                }
                textViews.get(0).setText(parcelcomplain.getComplain());
                textViews.get(1).setText(parcelcomplain.getAdminMessage());
                textViews.get(2).setText(parcelcomplain.getComplainType());
                textViews.get(3).setText(String.format("%s,%s",parcelcomplain.getDate(),parcelcomplain.getTime()));
                textViews.get(4).setText(String.format("%s %s",getString(R.string.subject),
                        parcelcomplain.getSubject()));
                textViews.get(5).setText(String.format("%s %s",getString(R.string.firm_name),
                        parcelcomplain.getFirmName()));
                // %d needs getId() to return an integral type. The label and id are joined without
                // a space, so id 42 appends "42" directly to the txn_id string.
                textViews.get(6).setText(String.format("%s%d",getString(R.string.txn_id),
                        parcelcomplain.getId()));
                // The logo here is a fixed resource, not a loaded operator image.
                imageViews.get(1).setImageResource(R.mipmap.complain);

                break;

            case "4":
                balanceTransfer=getIntent().getParcelableExtra("parcelreport");
                textViews.get(1).setText(String.format("%s %s",getResources().getString(R.string.transactionfor),
                        balanceTransfer.getTomobile()));

                textViews.get(2).setText(balanceTransfer.getNarration());
                textViews.get(0).setText(String.format("₹ %s",balanceTransfer.getTransferAmount()));
                textViews.get(3).setText(String.format("%s,%s",balanceTransfer.getDate(),
                        balanceTransfer.getTime()));
                // The %.2f balances follow the device's default locale (the lint check is
                // suppressed on onCreate), so 1234.5 shows as "1234.50", or "1234,50" in a
                // comma-decimal locale. The getters must return a floating-point type or
                // BigDecimal.
                textViews.get(4).setText(String.format("%.2f",balanceTransfer.getFromOpenBal()));
                textViews.get(5).setText(String.format("%.2f",balanceTransfer.getFromClosingBal()));
                textViews.get(6).setText(String.format("%s %s",getString(R.string.txn_id),
                        balanceTransfer.getTransferId()));
                if(balanceTransfer.getStatus().equals("success")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if(balanceTransfer.getStatus().equals("failed")) {
                    imageViews.get(0).setImageResource(R.mipmap.fail);
                }
                break;

            // Utility payments always show the help button, whatever their status.
            case "5":
                utilityReport=getIntent().getParcelableExtra("parcelreport");
                textViews.get(0).setText(String.format("₹ %s",utilityReport.getAmount()));
                textViews.get(1).setText(String.format("%s",getResources().getString(R.string.transactionfor)));
                textViews.get(2).setText(String.format("%s %s",getString(R.string.util_payfor),
                        utilityReport.getMobile()));

                textViews.get(3).setText(String.format("%s,%s",utilityReport.getSubmitDate(),
                        utilityReport.getSubmitTime()));

                // Slots 4 and 5 carry the customer name and account number instead of balances,
                // each prefixed with a space.
                textViews.get(4).setText(String.format(" %s",utilityReport.getCustomerName()));
                textViews.get(5).setText(String.format(" %s",utilityReport.getAccountNo()));
                textViews.get(6).setText(String.format("%s %s",getString(R.string.txn_id),
                        utilityReport.getTransactionId()));

                // The logo key comes from the service name, with the same lowercasing and
                // whitespace and hyphen stripping as in case 1.
                Glide.with(this)
                        .load(ImageUrlUtils.getOperatorLogo(utilityReport.getServiceName().toLowerCase().replaceAll("\\s","").replaceAll("\\-", "")))
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageViews.get(1));
                btnhelp.setVisibility(View.VISIBLE);

                if (utilityReport.getStatus().equals("SUCCESS")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if (utilityReport.getStatus().equals("FAILED")) {
                    imageViews.get(0).setImageResource(R.mipmap.reportfailed);
                } else {
                    imageViews.get(0).setImageResource(R.mipmap.reportpending);
                }
                textViews.get(7).setText(String.format("Operator Id : %s",utilityReport.getOperatorId()));
                textViews.get(8).setText(String.format("Due date : %s",utilityReport.getBillDueDate()));
                break;

            case "6":
                // Purchase entries fill the same slots as balance transfers. Here, though, success
                // also reveals the help button and failure hides it, and any other status leaves
                // both the button and the image unchanged.
                purchaseReport=getIntent().getParcelableExtra("parcelreport");
                textViews.get(1).setText(String.format("%s %s",getResources().getString(R.string.transactionfor),
                        purchaseReport.getNumber()));

                textViews.get(2).setText(purchaseReport.getNarration());
                textViews.get(0).setText(String.format("₹ %s",purchaseReport.getTransferAmount()));
                textViews.get(3).setText(String.format("%s,%s",purchaseReport.getDate(),
                        purchaseReport.getTime()));

                textViews.get(4).setText(String.format("%.2f",purchaseReport.getFromOpenBal()));
                textViews.get(5).setText(String.format("%.2f",purchaseReport.getFromClosingBal()));
                textViews.get(6).setText(String.format("%s %s",getString(R.string.txn_id),
                        purchaseReport.getTransferId()));
                if(purchaseReport.getStatus().equals("success")) {
                    btnhelp.setVisibility(View.VISIBLE);
                    imageViews.get(0).setImageResource(R.mipmap.reportsuccess);
                } else if(purchaseReport.getStatus().equals("failed")) {
                    btnhelp.setVisibility(View.GONE);
                    imageViews.get(0).setImageResource(R.mipmap.fail);
                }
                break;
        }

        // The listener is attached for every count, but the button is visible only where a case
        // above showed it or the layout shows it by default.
        btnhelp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent=new Intent(ReportDetailsActivity.this,ComplainActivity.class);
                // The "parcelrecharge" key carries the recharge report for count "1", the purchase
                // report for "6" and utilityReport for every other count; count and flag 1 are sent
                // with it.
                if (count.equals("1"))
                    intent.putExtra("parcelrecharge",rechargeReport);
                else if (count.equals("6"))
                    intent.putExtra("parcelrecharge",purchaseReport);
                else
                    intent.putExtra("parcelrecharge",utilityReport);
                intent.putExtra("count",count);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
    }
}
