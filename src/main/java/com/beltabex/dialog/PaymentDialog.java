/*
 * Confirms a payment to one beneficiary by taking an 8-character IPIN. onCreate binds views with
 * ButterKnife, copies the beneficiary fields, writes a summary into the first bound text view, and
 * wires the reset-IPIN link and the confirm button. Confirm builds a BundledPayment request from
 * the session credentials, the beneficiary, the amount, the remark, the consumer id and the IPIN,
 * then posts it. On status "1" the receipt goes back to the host activity through setResult(1,
 * ...) and the activity finishes. The reset link posts a ResetIpin request for the consumer id and
 * closes the dialog on HTTP 200.
 */
package com.beltabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.bean.Authentication;
import com.beltabex.bean.BeneficiaryDetail;
import com.beltabex.bean.BundlePayReceipt;
import com.beltabex.bean.BundledPayment;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.RequestInput;
import com.beltabex.bean.ResetIpin;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.retrofit.APIService;
import com.beltabex.retrofit.RetrofitClient;
import com.beltabex.utils.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A loading indicator is shown while either network call runs and hidden in each callback.
 */
public class PaymentDialog extends Dialog {

    Activity activity;
    private TextView resetipin;
    /**
     * The list order follows the id order: 0 is the summary message, 1 the reset link, 2 the error
     * label, 3 the confirm button. The index lookups below depend on this order.
     */
    @BindViews({R.id.ld_message, R.id.resendIPIN,R.id.ld_error_message, R.id.btn_confirm})

    List<TextView> textViews;
    @BindView(R.id.ipinedit)
    EditText pineditext;
    @BindView(R.id.material_design_linear_spin_fade_loader2)
    AVLoadingIndicatorView avLoadingIndicatorView;
    private String con_id;
    private StringBuilder stringBuilder;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;
    private ImpsSession sessionManager;
    private String amount;
    private String remark;
    private ResponceOutput responceOutput;
    BeneficiaryDetail benificiary;
    private String ipin;
    private APIService apiService;
    private HashMap<String, String> hashMap;
    private int ben_id;
    private String ben_bank_name;
    private String ben_acc_no;
    private String ben_ifsc;
    private String ben_name;
    private String ben_mob;
    private String ben_acc_name;
    private String narration;
    private String mes;
    /**
     * Only stores its arguments; onCreate dereferences responceOutput and benificiary, so both
     * must be non-null before the dialog is shown.
     */
    public PaymentDialog(Activity activity,String remark,String amount,ResponceOutput responceOutput,BeneficiaryDetail benificiary) {
        super(activity);
        this.activity = activity;
        this.remark=remark;
        this.amount=amount;
        this.responceOutput=responceOutput;
        this.benificiary=benificiary;

    }




    /**
     * Hides the soft keyboard for the given field; a null field is ignored.
     */
    public void hideSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm_page);
        // Must follow setContentView, because ButterKnife looks the bound views up in the inflated
        // layout; before this call textViews, pineditext and the indicator are null.
        ButterKnife.bind(this);
        apiService = RetrofitClient.getApiService();
        sessionManager = new ImpsSession(activity.getApplicationContext());
        hashMap=sessionManager.getUserDetails();


        stringBuilder = new StringBuilder();
        // Puts the cursor in the IPIN field as soon as the dialog opens.
        pineditext.requestFocus();
        con_id=responceOutput.getConsumerId();

        ben_id =benificiary.getBeneficiaryID();
        ben_bank_name =benificiary.getBankName();
        ben_acc_no=benificiary.getAccountNumber();
        ben_ifsc =benificiary.getIfscCode();
        ben_name =benificiary.getBeneficiaryName();
        ben_mob =benificiary.getContactNumber();
        ben_acc_name =benificiary.getAcountName();
        // With amount "500" the summary starts "500 Will be Payed to the Beneficiary Account",
        // followed by the account name, account number, bank and IFSC in that order.
        textViews.get(0).setText(String.format("%s Will be Payed to the Beneficiary Account %s with Account no %s of Bank %s with ifsc code %s", amount, ben_acc_name,ben_acc_no,ben_bank_name,ben_ifsc));
        // Only attaches the click listener; no request is sent until the link is tapped.
        resetPin(con_id);

        // Index 3 is the confirm button in the @BindViews order.
        submitPayment(textViews.get(3));

    }

    private void submitPayment(TextView textview) {
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks character count, not digits: seven characters show the error and send
                // nothing. The error text is not cleared later, even when a following attempt has
                // the right length.
                if(pineditext.getText().toString().length()!=8){
                    textViews.get(2).setText("Error! Need to enter pin of 8 digits");
                }else {
                    // The indicator is hidden again in every callback of submitBundlepay.
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    ipin = pineditext.getText().toString();

                    ImpsSession impsSession = new ImpsSession(activity);
                    HashMap<String, String> hashMap = impsSession.getUserDetails();
                    // The integer beneficiary id is sent as a string. The other beneficiary fields
                    // are read again from the object, not from the fields copied in onCreate.
                    RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new BundledPayment(String.valueOf(benificiary.getBeneficiaryID())
                            , benificiary.getBeneficiaryName(), benificiary.getAccountNumber(), benificiary.getContactNumber(), amount
                            , responceOutput.getConsumerId(), "1", remark, ipin,ben_acc_name)));
                    submitBundlepay(requestApi);
                }


            }
        });
    }

    /**
     * Posts the prepared request asynchronously; the outcome reaches the user only through the
     * callbacks.
     */
    private void submitBundlepay(RequestApi requestApi) {
        Call<BundlePayReceipt> call = apiService.submitBundlepay(ImpsConsumerAuthActivity.contentype, requestApi);
        call.enqueue(new Callback<BundlePayReceipt>() {
            @Override
            public void onResponse(Call<BundlePayReceipt> call, Response<BundlePayReceipt> response) {
                Log.d("rescode", String.valueOf(response.code()));
                // Only HTTP 200 is parsed; other codes show the error body text, or the
                // IOException text if reading it fails.
                if (response.code() == 200) {
                    BundlePayReceipt bundlePayReceipt = response.body();
                    Log.d("status",bundlePayReceipt.getStatus());
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    // Success packs the amount, the receipt list, the beneficiary and the consumer
                    // into an Intent. It sets result code 1 and dismisses the dialog before
                    // finishing the host activity.
                    if (bundlePayReceipt.getStatus().equals("1")) {
                        Log.d("size", String.valueOf(bundlePayReceipt.getBundledPayment().size()));
                        Intent res = new Intent();
                        res.putExtra("amount",amount);
                        res.putParcelableArrayListExtra("parcelpayment",bundlePayReceipt.getBundledPayment());
                        res.putExtra("parcelbeneficiary",benificiary);
                        res.putExtra("parcelcons",responceOutput);
                        activity.setResult(1,res);
                        dismiss();
                        activity.finish();
                    } else {
                        // A 200 reply with a non-"1" status leaves the dialog open, so the user
                        // can retry with another IPIN.
                        Toast.makeText(activity, "Exception!Transaction is not successfull", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failure: hides the indicator and shows the server-unreachable message.
            @Override
            public void onFailure(Call<BundlePayReceipt> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * con_id is captured by the click listener, so every reset request uses the consumer id read
     * in onCreate.
     */
    private void resetPin(String con_id) {
        textViews.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                APIService api = RetrofitClient.getApiService();
                ImpsSession impsSession = new ImpsSession(activity);
                HashMap<String, String> hashMap = impsSession.getUserDetails();
                // The request carries the session credentials and only the consumer id.
                RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new ResetIpin(con_id)));
                Log.d("conid", requestApi.getRequestInput().getResetIpin().getConsumerId());
                Call<ResetIpin> call = api.resetIpin(ImpsConsumerAuthActivity.contentype, requestApi);
                call.enqueue(new Callback<ResetIpin>() {
                    @Override
                    public void onResponse(Call<ResetIpin> call, Response<ResetIpin> response) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            ResetIpin resetIpin = response.body();
                            Toast.makeText(activity, resetIpin.getMessage(), Toast.LENGTH_SHORT).show();
                            // Any HTTP 200 reply closes the dialog after showing the server's
                            // message, whatever that message says.
                            dismiss();
                        } else {
                            String err;
                            try {
                                err = response.errorBody().string();
                            } catch (IOException e) {
                                err = e.toString();
                            }
                            Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResetIpin> call, Throwable t) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });


    }


}
