/*
 * Shows the receipt of an IMPS transfer from the intent extras: amount, beneficiary, remitter and
 * one block per payment. Each block is filled only when its extra is present, so a missing extra
 * leaves that view with its layout text. Done and back both go through done(), which starts
 * MainActivity with CLEAR_TOP and finishes this screen.
 */
package com.lanbefen.multitechsolution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beltabex.bean.BeneficiaryDetail;
import com.beltabex.bean.BundlePayemntResponce;
import com.beltabex.bean.ResponceOutput;
import com.lanbefen.multitechsolution.R;

import java.util.ArrayList;

/**
 * Receipt of an IMPS money transfer, opened by MainActivity with the payment result. Every extra
 * may be missing. MainActivity has finished, so Done and back return to a new main screen.
 */
public class ImpsPaySuccessActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_pay_success);
        Intent intent = getIntent();
        String amount = intent.getStringExtra("amount");
        ArrayList<BundlePayemntResponce> payments = intent.getParcelableArrayListExtra("parcelpayment");
        BeneficiaryDetail beneficiary = intent.getParcelableExtra("parcelbeneficiary");
        ResponceOutput consumer = intent.getParcelableExtra("parcelcons");

        ((TextView) findViewById(R.id.textpayamount)).setText(String.format("₹ %s", amount != null ? amount : "-"));
        if (beneficiary != null)
        {
            ((TextView) findViewById(R.id.textbenename)).setText(String.format("Beneficiary : %s", beneficiary.getBeneficiaryName()));
            ((TextView) findViewById(R.id.textbeneaccount)).setText(String.format("Account : %s", beneficiary.getAccountNumber()));
            ((TextView) findViewById(R.id.textbenebank)).setText(String.format("Bank : %s", beneficiary.getBankName()));
            ((TextView) findViewById(R.id.textbeneifsc)).setText(String.format("IFSC : %s", beneficiary.getIfscCode()));
        }
        if (consumer != null)
        {
            ((TextView) findViewById(R.id.textremitter)).setText(String.format("Remitter : %s", consumer.getRemitter()));
        }
        // An empty list sets textpayments to an empty string.
        if (payments != null)
        {
            StringBuilder builder = new StringBuilder();
            for (BundlePayemntResponce payment : payments)
            {
                // The length check puts the blank line only between blocks: two payments give
                // block, blank line, block, with no leading separator.
                if (builder.length() > 0)
                {
                    builder.append("\n\n");
                }
                builder.append(String.format("Amount : ₹ %s\nStatus : %s\nBank ref no : %s\nTxn Id : %s",
                        payment.getAmount(), payment.getStatus(), payment.getBankRefNo(),
                        payment.getTransactionId()));
            }
            ((TextView) findViewById(R.id.textpayments)).setText(builder.toString());
        }

        findViewById(R.id.btndone).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                done();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back never just pops this screen and always goes through done().
        done();
    }

    private void done()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task; with none
        // there, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Called after finish so the slide animation applies to this screen closing.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
