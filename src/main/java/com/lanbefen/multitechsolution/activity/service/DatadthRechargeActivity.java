/*
 * Runs a wallet-paid recharge or bill-payment screen. onCreate reads the operator, number, count
 * and hint from the launching Intent and the user's details from SessionManager, fills the header
 * views, and wires the amount field, the wallet checkbox and two buttons. The pay button is
 * enabled only while the wallet box is ticked and the amount has two or more characters. Pressing
 * it either opens UtilityBillPaymentDialog or asks for confirmation and sends a RequestApi through
 * sendRechargeRequest, with showProgress hiding the form and later restoring it. onDestroy cancels
 * any pending call and detaches drawables.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.activity.webview.WebViewActivity;
import com.lanbefen.multitechsolution.dialog.SuccessRechargeDialog;
import com.lanbefen.multitechsolution.dialog.UtilityBillPaymentDialog;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.Operator;
import com.lanbefen.multitechsolution.model.Recharge;
import com.lanbefen.multitechsolution.model.RechargeResponce;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.APIService;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.ImageUrlUtils;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DatadthRechargeActivity extends AppCompatActivity {

    /**
     * amount holds the text last accepted by the amount watcher, and it is set only while the
     * wallet box is ticked; number, count and hint are copied from Intent extras in onCreate.
     */
    private String amount, mobile, hint, number, count, bal;
    private SuccessRechargeDialog successRechargeDialog;
    private APIService apiService;
    /**
     * User details from SessionManager; this class reads the keys balance, userid and pass from
     * it.
     */
    private HashMap<String, String> hashMap;
    /**
     * Operator from the parcelable extra "parcelsp": its provider name picks the logo, and its
     * in-code and service type go into every request built here.
     */
    private Operator parcelsp;
    /**
     * Most recently enqueued recharge call, kept so onDestroy can cancel it; each new send
     * overwrites it.
     */
    private Call<RechargeResponce> sendRechargeRequst;

    /**
     * Index 0 is the plans button and index 1 is the pay button, following the order of the ids
     * listed here.
     */
    @BindViews({R.id.btnplans, R.id.btnrechare})
    List<Button> btButtons;

    /**
     * Indexed in the listed order: 0 shows the number, 2 the wallet balance and 3 the hint.
     */
    @BindViews({R.id.textnumber, R.id.textbilltype, R.id.textwallet, R.id.textname})
    List<TextView> textViews;

    @BindView(R.id.checkbox_cheese)
    CheckBox checkbox_wallet;

    @BindView(R.id.editamount)
    EditText editamount;

    @BindView(R.id.app_bar)
    Toolbar toolbar;

    @BindView(R.id.layoutrecharge)
    LinearLayout layoutrecharge;

    @BindView(R.id.wvPortal)
    WebView wvPortal;

    @BindView(R.id.iconrupee)
    ImageView iconrupee;

    private ArrayList<Operator> operators;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recharge still in flight is cancelled, so its answer never reaches this dead screen.
        if (sendRechargeRequst != null) {
            sendRechargeRequst.cancel();
        }
        // Walks the root layout so drawables drop their callbacks to views of this finished
        // activity.
        unbindDrawables(findViewById(R.id.layoutdatarecharge));
        System.gc();
    }

    /**
     * Recursively clears each view's background callback, then empties each ViewGroup after its
     * children are handled; AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datadth_recharge);
        // Must come after setContentView, since the bound views are looked up in the inflated
        // layout and all the code below uses them.
        ButterKnife.bind(this);
        apiService = RetrofitClient.getApiService();

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        hashMap = sessionManager.getUserDetails();

        // Extras are read without defaults, and the code below calls methods on parcelsp, number
        // and count directly, so the caller must supply all of them.
        parcelsp = getIntent().getParcelableExtra("parcelsp");
        number = getIntent().getStringExtra("number");
        count = getIntent().getStringExtra("count");
        hint = getIntent().getStringExtra("hint");

        textViews.get(3).setText(hint);
        setupToolbar();
        textViews.get(0).setText(number);

        // The logo key is the provider name lowercased with whitespace and hyphens removed, so
        // "Big Net-Plus" becomes "bignetplus"; the image is cropped to a circle.
        Glide.with(this)
                .load(
                        ImageUrlUtils.getOperatorLogo(parcelsp.getServiceProvider().toLowerCase()
                                .replaceAll("\\s", "")
                                .replaceAll("\\-", ""))
                )
                .apply(RequestOptions.circleCropTransform())
                .into(iconrupee);

        // Shows the balance read from the session map in onCreate; nothing in this class refreshes
        // it after a recharge.
        textViews.get(2).setText(String.format("%s %s", getString(R.string.waletbal), hashMap.get("balance")));

        editamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Needs two or more characters, so a one-character amount such as "9" keeps the
                // button disabled. This is re-evaluated when the text changes and when the
                // checkbox is ticked or unticked.
                if (charSequence.toString().length() > 1) {
                    if (checkbox_wallet.isChecked()) {
                        // Capturing amount only on this branch means the value sent is the text
                        // last seen while the box was ticked.
                        amount = charSequence.toString();
                        btButtons.get(1).setBackground(getResources().getDrawable(R.drawable.buttonlogin));
                        btButtons.get(1).setEnabled(true);

                    } else {
                        btButtons.get(1).setBackground(getResources().getDrawable(R.drawable.buttondissblelogin));
                        btButtons.get(1).setEnabled(false);
                    }
                } else {
                    btButtons.get(1).setBackground(getResources().getDrawable(R.drawable.buttondissblelogin));
                    btButtons.get(1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkbox_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Sets the amount text again, so its watcher above re-evaluates the button.
                editamount.setText(editamount.getText());
                // setText puts the cursor back at the start, so it is moved to the end again.
                editamount.setSelection(editamount.length());
            }
        });
        // The plans button opens WebViewActivity without any extras.
        btButtons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DatadthRechargeActivity.this, WebViewActivity.class);
                startActivity(intent);

            }
        });

        btButtons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the number from the Intent, not any field the user can edit.
                if (number.isEmpty()) {
                    Toast.makeText(DatadthRechargeActivity.this, "Number cannot be empty", Toast.LENGTH_SHORT).show();
                } else if (checkbox_wallet.isChecked()) {
                    Log.d("mob", number);
                    Log.d("amt", amount);
                    Log.d("sp", parcelsp.getServiceProvider());
                    Log.d("sp", parcelsp.getInCode());
                    Log.d("sp", parcelsp.getServiceType());

                    // count is compared as a string: "5", "6" or "7" hand number, amount and the
                    // operator in-code to UtilityBillPaymentDialog, and any other value takes the
                    // confirm-then-send path below.
                    if (count.equals("5") || count.equals("6") || count.equals("7")) {


                        UtilityBillPaymentDialog utilityBillPaymentDialog = new UtilityBillPaymentDialog(DatadthRechargeActivity.this,
                                number, amount, parcelsp.getInCode());
                        utilityBillPaymentDialog.show();
                        utilityBillPaymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    } else {
                        new SweetAlertDialog(DatadthRechargeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Do want to proceed?")
                                .setContentText("Pay bill to " + number + " with amount " + amount)
                                .setCancelText("No,cancel!")
                                .setConfirmText("Yes,pay!")
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        if (sweetAlertDialog != null) {
                                            sweetAlertDialog.dismiss();
                                        }
                                        // Shows the spinner and hides the form; the returned
                                        // dialog is the one dismissed when the response or failure
                                        // arrives.
                                        SweetAlertDialog progressDialog = showProgress(true);
                                        // Credentials come from the session map; amount and number
                                        // are taken as they stand when Yes is pressed.
                                        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(
                                                hashMap.get("userid"),
                                                hashMap.get("pass")
                                        ), new Recharge(amount,
                                                number,
                                                parcelsp.getInCode(),
                                                parcelsp.getServiceType())
                                        ));
                                        sendRechargeRequest(requestApi, progressDialog);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                })
                                .show();
                    }
                } else {
                    Toast.makeText(DatadthRechargeActivity.this, "Please check the wallet option", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Lollipop and later inflate menu_main, and older releases inflate menukitkat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        } else {
            getMenuInflater().inflate(R.menu.menukitkat, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notifications item is consumed with no action.
        if (id == R.id.action_notifications) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The navigation icon closes this screen with finish.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the request asynchronously; Retrofit on Android delivers the callbacks on the main
     * thread. Both outcomes, unless the call was cancelled at onDestroy, call showProgress(false)
     * to restore the form and dismiss the progress dialog passed in.
     */
    public void sendRechargeRequest(final RequestApi requestApi, final SweetAlertDialog alertDialog) {
        // Overwriting the field means only the latest call can be cancelled in onDestroy.
        sendRechargeRequst = apiService.sendRechargeRequst(LoginActivity.contentype, requestApi);

        sendRechargeRequst.enqueue(new retrofit2.Callback<RechargeResponce>() {
            @Override
            public void onResponse(Call<RechargeResponce> call, Response<RechargeResponce> response) {
                // showProgress(false) restores the form; the spinner actually on screen is
                // alertDialog, dismissed next.
                showProgress(false);
                alertDialog.dismiss();
                // Only HTTP 200 reads the body, and a status of "1", compared ignoring case,
                // counts as success.
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        double bal = response.body().getClosingBalance();

                        String msg = response.body().getMessage();
                        // SuccessRechargeDialog receives, in this order, the message, mobile,
                        // amount and closing balance; a closing balance of 150.5 is passed as
                        // "150.5".
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(msg);
                        arrayList.add(requestApi.getRequestInput().getRecharge().getMobile());
                        arrayList.add(requestApi.getRequestInput().getRecharge().getAmount());
                        arrayList.add(String.valueOf(bal));

                        successRechargeDialog = new SuccessRechargeDialog(DatadthRechargeActivity.this, arrayList);
                        successRechargeDialog.show();
                        successRechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    } else {
                        Toast.makeText(DatadthRechargeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-200 reply the raw error body text is shown, or the exception text
                    // if reading the body fails.
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(DatadthRechargeActivity.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            // A call cancelled at onDestroy is left alone. Any other failure tears down the
            // progress dialog and any earlier success dialog, and says the server was not reached.
            @Override
            public void onFailure(Call<RechargeResponce> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                showProgress(false);
                alertDialog.dismiss();
                if (successRechargeDialog != null) {
                    successRechargeDialog.dismiss();
                }
                Toast.makeText(DatadthRechargeActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With show true, displays a non-cancelable green Loading dialog and hides the form and web
     * view; with false, it builds a dialog that is never shown and brings both views back. Either
     * way the new dialog is returned.
     */
    private SweetAlertDialog showProgress(final boolean show) {
        Log.d("show", String.valueOf(show));
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if (show) {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        // On API 13 and later the alpha is animated over the platform short animation time, and
        // visibility is set both at once and again when the fade ends; older releases only switch
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
            layoutrecharge.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
                        }
                    });
            wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
            wvPortal.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
                        }
                    });
        } else {
            layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
            wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        return pDialog;
    }

}
