/*
 * Shows the number and amount, and on pay sends them with the operator code and the stored
 * credentials through the API's payBill call. While the call runs, the progress bar is visible and
 * both buttons are disabled, so the dialog can be neither paid twice nor cancelled mid-request. A
 * 200 response with status '1' stores the closing balance in the session and replaces this dialog
 * with a SuccessRechargeDialog. Any other result shows a toast and leaves this dialog open for
 * another try.
 */
package com.lanbefen.multitechsolution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.BillPayment;
import com.lanbefen.multitechsolution.model.RechargeResponce;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms and pays a life insurance, gas or electricity bill for the given number and operator code.
 */
public class UtilityBillPaymentDialog extends Dialog {

    private Activity activity;
    /**
     * inCode is sent as the third BillPayment value beside number and amount. The amount stays
     * text and is not checked here.
     */
    private String number, amount, inCode;
    private Button btnpay, btncancel;
    private ProgressBar progressBar;

    public UtilityBillPaymentDialog(Activity activity, String number, String amount, String inCode) {
        super(activity);
        this.activity = activity;
        this.number = number;
        this.amount = amount;
        this.inCode = inCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_utility_bill_payment);

        ((TextView) findViewById(R.id.textbillnumber)).setText(activity.getString(R.string.recharge_number_label, number));
        ((TextView) findViewById(R.id.textbillamount)).setText(activity.getString(R.string.recharge_amount_label, amount));
        progressBar = findViewById(R.id.bill_progress);
        btnpay = findViewById(R.id.btnpay);
        btncancel = findViewById(R.id.btncancel);

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payBill();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Called with true before the request and with false first in both callbacks, so every outcome
     * restores the buttons.
     */
    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        btnpay.setEnabled(!show);
        btncancel.setEnabled(!show);
    }

    private void payBill() {
        showProgress(true);
        // Final so that the callback can write the new closing balance through the same session
        // object.
        final SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> hashMap = sessionManager.getUserDetails();
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")),
                new BillPayment(number, amount, inCode)));
        Call<RechargeResponce> call = RetrofitClient.getApiService().payBill(LoginActivity.contentype, requestApi);
        call.enqueue(new Callback<RechargeResponce>() {
            @Override
            public void onResponse(@NonNull Call<RechargeResponce> call, @NonNull Response<RechargeResponce> response) {
                showProgress(false);
                if (response.code() == 200 && response.body() != null) {
                    // Status '1' means paid; any other status shows the server's message and keeps
                    // the dialog open.
                    if ("1".equalsIgnoreCase(response.body().getStatus())) {
                        double closingBalance = response.body().getClosingBalance();
                        sessionManager.updateBalance(closingBalance);
                        // This dialog goes first so only the success dialog remains. The list
                        // order below matches what SuccessRechargeDialog reads: message, number,
                        // amount, balance.
                        dismiss();
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(response.body().getMessage());
                        arrayList.add(number);
                        arrayList.add(amount);
                        // String.valueOf on a double gives, for example, '1250.5' for 1250.5 and
                        // '100.0' for 100, with no currency formatting.
                        arrayList.add(String.valueOf(closingBalance));
                        SuccessRechargeDialog successRechargeDialog = new SuccessRechargeDialog(activity, arrayList);
                        successRechargeDialog.show();
                        successRechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Back and outside taps are ignored, so OK is the way out, and OK also
                        // finishes the owning activity.
                        successRechargeDialog.setCancelable(false);
                    } else {
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code or a missing body gets the same generic message as a network
                    // failure.
                    Toast.makeText(activity, R.string.recharge_bill_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RechargeResponce> call, @NonNull Throwable t) {
                showProgress(false);
                Toast.makeText(activity, R.string.recharge_bill_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
