/*
 * Collects a complaint subject and text, optionally tied to one transaction passed in the
 * launching intent, and posts it with the signed-in user's credentials. onCreate sets complainType
 * and transactionId from the extras before the submit listener can read them, so both are fixed
 * once the form is shown. submitComplain wraps the Complain with the session's userid and pass and
 * sends it asynchronously, while showProgress disables the button until a reply arrives. The
 * screen closes only when the server answers with status "1"; any other outcome leaves the typed
 * text in place.
 */
package com.lanbefen.multitechsolution.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.CommonResponce;
import com.lanbefen.multitechsolution.model.Complain;
import com.lanbefen.multitechsolution.model.PurchaseReport;
import com.lanbefen.multitechsolution.model.RechargeReport;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.model.UtilityReport;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Complaint form. With "flag" 1 it is about the transaction in "parcelrecharge": a RechargeReport
 * for "count" "1", a PurchaseReport for "6", otherwise a UtilityReport. Any may be null, which
 * makes it a general complaint.
 */
public class ComplainActivity extends AppCompatActivity
{
    private EditText editsubject, editcomplain;
    private Button btnsubmitcomplain;
    private ProgressBar complain_progress;
    /**
     * Stays "General", with transactionId null, unless a matching transaction parcel is found in
     * onCreate.
     */
    private String complainType = "General";
    private String transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(R.string.complain_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        editsubject = findViewById(R.id.editsubject);
        editcomplain = findViewById(R.id.editcomplain);
        btnsubmitcomplain = findViewById(R.id.btnsubmitcomplain);
        complain_progress = findViewById(R.id.complain_progress);
        TextView textcomplaintxn = findViewById(R.id.textcomplaintxn);

        // Read on every launch but used only when flag is 1; a missing extra is null, which
        // matches neither "1" nor "6" and so leads to the UtilityReport branch.
        String count = getIntent().getStringExtra("count");
        // getIntExtra returns 0 when the extra is absent, so a plain launch keeps the form general
        // and textcomplaintxn keeps its layout text.
        if (getIntent().getIntExtra("flag", 0) == 1)
        {
            if ("1".equals(count))
            {
                // The one key "parcelrecharge" carries three different parcel types, and count
                // alone decides which type is read from it.
                RechargeReport report = getIntent().getParcelableExtra("parcelrecharge");
                if (report != null)
                {
                    complainType = "Recharge";
                    transactionId = report.getTid();
                    textcomplaintxn.setText(String.format("Recharge of ₹ %s to %s (%s)\n%s, %s\nTxn Id : %s",
                            report.getAmount(), report.getMobile(), report.getServiceProvider(),
                            report.getDate(), report.getTime(), report.getTid()));
                }
            }
            else if ("6".equals(count))
            {
                PurchaseReport report = getIntent().getParcelableExtra("parcelrecharge");
                if (report != null)
                {
                    complainType = "Purchase";
                    transactionId = report.getTransferId();
                    textcomplaintxn.setText(String.format("Purchase of ₹ %s for %s\n%s, %s\nTxn Id : %s",
                            report.getTransferAmount(), report.getNumber(), report.getDate(), report.getTime(),
                            report.getTransferId()));
                }
            }
            else
            {
                // Any count other than "1" and "6", null included, reads the extra as a
                // UtilityReport.
                UtilityReport report = getIntent().getParcelableExtra("parcelrecharge");
                if (report != null)
                {
                    complainType = "Bill payment";
                    transactionId = report.getTransactionId();
                    textcomplaintxn.setText(String.format("Payment of ₹ %s for %s (%s)\n%s, %s\nTxn Id : %s",
                            report.getAmount(), report.getMobile(), report.getServiceName(),
                            report.getSubmitDate(), report.getSubmitTime(), report.getTransactionId()));
                }
            }
        }

        btnsubmitcomplain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the complaint body is required; the subject is sent even when it trims to
                // an empty string.
                String complain = editcomplain.getText().toString().trim();
                if (complain.isEmpty())
                {
                    editcomplain.setError(getString(R.string.field_required));
                    return;
                }
                // The Complain takes the values set in onCreate, for example "Recharge" with the
                // report's tid after a recharge parcel, or "General" with a null id.
                submitComplain(new Complain(editsubject.getText().toString().trim(), complain,
                        complainType, transactionId));
            }
        });
    }

    private void submitComplain(Complain complain)
    {
        // Credentials are read from the session at each submit instead of being kept from
        // onCreate.
        HashMap<String, String> hashMap = new SessionManager(getApplicationContext()).getUserDetails();
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                hashMap.get("pass")), complain));
        // Shown before enqueue so the disabled button blocks a second submit while this request is
        // pending.
        showProgress(true);
        Call<CommonResponce> call = RetrofitClient.getApiService().submitComplain(LoginActivity.contentype, requestApi);
        call.enqueue(new Callback<CommonResponce>()
        {
            @Override
            public void onResponse(@NonNull Call<CommonResponce> call, @NonNull Response<CommonResponce> response)
            {
                showProgress(false);
                CommonResponce body = response.body();
                // Only a 200 with a body counts as an answer; its message is shown whatever the
                // status is.
                if (response.code() == 200 && body != null)
                {
                    Toast.makeText(ComplainActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    // Any status other than "1" keeps the form open so the user can edit and send
                    // again.
                    if ("1".equals(body.getStatus()))
                    {
                        finish();
                    }
                }
                else
                {
                    // Reached for a non-200 code or an empty body.
                    Toast.makeText(ComplainActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponce> call, @NonNull Throwable t)
            {
                showProgress(false);
                // Reached when no response arrived at all, for example when the network call
                // failed.
                Toast.makeText(ComplainActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgress(boolean show)
    {
        // The spinner and the button always switch together, so the button is enabled exactly when
        // no request is running.
        complain_progress.setVisibility(show ? View.VISIBLE : View.GONE);
        btnsubmitcomplain.setEnabled(!show);
    }
}
