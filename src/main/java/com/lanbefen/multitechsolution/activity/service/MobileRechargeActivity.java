/*
 * Runs a wallet-paid mobile recharge screen: the user enters or picks a number, chooses an
 * operator from a list fetched from the server, types an amount and confirms, and the recharge is
 * posted through the Retrofit service. Operator lists load at start and reload when the prepaid or
 * postpaid radio is tapped. The list lands in the operators field, and the chosen entry's index is
 * kept as text in the fourth bound TextView, which the confirm step parses back. Credentials for
 * every request come from the session map read in onCreate, so that must run first. showProgress
 * hides the form while a call runs and restores it when a callback ends, and onDestroy cancels a
 * pending recharge.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.GetContactsActivity;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.activity.webview.WebViewActivity;
import com.lanbefen.multitechsolution.dialog.MyBottomSheetDialogFragment;
import com.lanbefen.multitechsolution.dialog.SearchDialog;
import com.lanbefen.multitechsolution.dialog.SuccessRechargeDialog;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.ContactVO;
import com.lanbefen.multitechsolution.model.Getoperator;
import com.lanbefen.multitechsolution.model.Operator;
import com.lanbefen.multitechsolution.model.Recharge;
import com.lanbefen.multitechsolution.model.RechargeResponce;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.APIService;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the two radio buttons itself; every other listener is an anonymous class set
 * in onCreate.
 */
public class MobileRechargeActivity extends AppCompatActivity implements View.OnClickListener {
    //uicomponents
    @BindView(R.id.app_bar)
    Toolbar toolbar;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    /**
     * The wallet box must be checked both to enable the recharge button and to pass the check in
     * the button's click handler.
     */
    @BindView(R.id.checkbox_cheese)
    CheckBox checkbox_wallet;
    @BindView(R.id.recharge_progress)
    ProgressBar recharge_progress;
    @BindView(R.id.layoutrect)
    RelativeLayout layoutrecharge;
    @BindView(R.id.wvPortal)
    WebView wvPortal;

    /**
     * Order matters: index 1 shows the operator name, index 2 the wallet balance, and index 3
     * holds the selected operator's list index as text.
     */
    @BindViews({R.id.textname, R.id.textoperator, R.id.textwallet, R.id.position})
    List<TextView> textViews;

    /**
     * Index 0 is the mobile number, index 1 the amount.
     */
    @BindViews({R.id.textnumber, R.id.editamount})
    List<EditText> editTexts;

    /**
     * Index 0 opens the plans web page, index 1 starts the recharge.
     */
    @BindViews({R.id.btnplans,R.id.btnrechare})
    List<Button> buttons;

    /**
     * Index 0 opens the contact picker, index 1 shows the operator logo.
     */
    @BindViews({R.id.iconcontact,R.id.logoimage})
    List<ImageView> imageViews;

    /**
     * Index 0 selects operator request type "1", index 1 type "4"; see onClick.
     */
    @BindViews({R.id.radioprepaid,R.id.radiopostapid})
    List<RadioButton> radioButtons;
    //api service
    private APIService apiService;

    //sessionmanager
    private SessionManager sessionManager;
    //hashmapdata
    private HashMap<String, String> hashMap;
    //getcontact
    private ContactVO parceluser;
    //operatorslist
    private ArrayList<Operator> operators;
    /**
     * mobfrom comes from the launching intent; mobile and amount hold the values that the confirm
     * dialog and the recharge request use.
     */
    private String mobfrom, mobile, amount, bal;
    /**
     * Operator request type sent to the server and passed to the operator sheet; it starts as the
     * prepaid value "1".
     */
    private String count = "1";
    /**
     * Kept so onDestroy can cancel a recharge still in flight; null until the first recharge is
     * sent.
     */
    private Call<RechargeResponce> sendRechargeRequst;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recharge still in flight is cancelled, so its answer never reaches this dead screen.
        if (sendRechargeRequst != null) {
            sendRechargeRequst.cancel();
        }
        // Drops each drawable's callback to its view and detaches every child under the root
        // layout.
        unbindDrawables(findViewById(R.id.layoutmobilerecharge));
        System.gc();
    }

    /**
     * Walks the tree depth first: a background's callback is cleared, children are visited, then
     * removeAllViews detaches them. AdapterView subclasses are not descended into, because they
     * reject removeAllViews.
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
        setContentView(R.layout.activity_mobile_recharge);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // every bound field is null before this.
        ButterKnife.bind(this);
        apiService = RetrofitClient.getApiService();
        sessionManager = new SessionManager(getApplicationContext());
        // Supplies userid and pass for every request and the balance for the wallet label.
        hashMap = sessionManager.getUserDetails();

        mobfrom = getIntent().getStringExtra("mobfrom");
        // Only the "contact" value prefills the name and the first number from the ContactVO
        // parcel.
        if (mobfrom.equals("contact")) {
            parceluser = getIntent().getParcelableExtra("parceluser");
            textViews.get(0).setText(parceluser.getContactName());
            String st = parceluser.getContactNumbers().get(0);
            Log.d("st", st);
            // A number starting with "+" keeps only the ten characters at positions 3 to 12,
            // dropping the sign and the two characters after it; for example "+ab0123456789"
            // becomes "0123456789".
            if (st.substring(0, 1).equalsIgnoreCase("+")) {
                st = st.substring(3, 13);
                Log.d("mobile", st);
            }
            editTexts.get(0).setText(st);
        }
        editTexts.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("char", String.valueOf(charSequence.length()));
                // Fires whenever an edit starts while the field holds nine characters, such as
                // when typing the tenth digit, and opens the operator sheet with the current list
                // and type.
                if (charSequence.length() == 9) {
                    BottomSheetDialogFragment myBottomSheet = MyBottomSheetDialogFragment.newInstance(operators, textViews.get(1),textViews.get(3),count,imageViews.get(1));
                    myBottomSheet.setAllowEnterTransitionOverlap(true);
                    myBottomSheet.show(getSupportFragmentManager(), myBottomSheet.getTag());
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Opens the contact picker as a new screen; no result is read back here.
        imageViews.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MobileRechargeActivity.this, GetContactsActivity.class);
                startActivity(intent);
            }
        });
        // The first operator load uses request type "1", matching the default count.
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                hashMap.get("pass")), new Getoperator("1")));
        getOperator(requestApi);
        setupToolbar();

        radioButtons.get(0).setOnClickListener(this);
        radioButtons.get(1).setOnClickListener(this);
        buttons.get(0).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MobileRechargeActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        // Shows the balance cached in the session, not a fresh server value.
        textViews.get(2).setText(String.format("%s %s", getString(R.string.waletbal), hashMap.get("balance")));
        editTexts.get(1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The recharge button is enabled only when the amount has at least two characters
                // and the wallet box is checked at that moment. Toggling the box re-runs this too.
                if (charSequence.toString().length() > 1) {
                    if (checkbox_wallet.isChecked()) {
                        // Example: typing "5" disables the button, and typing "50" with the box
                        // checked stores amount "50" and enables it. amount keeps its last value
                        // while the button is disabled.
                        amount = charSequence.toString();
                        buttons.get(1).setBackground(getResources().getDrawable(R.drawable.buttonlogin));
                        buttons.get(1).setEnabled(true);
                    } else {
                        buttons.get(1).setBackground(getResources().getDrawable(R.drawable.buttondissblelogin));
                        buttons.get(1).setEnabled(false);
                    }
                } else {
                    buttons.get(1).setBackground(getResources().getDrawable(R.drawable.buttondissblelogin));
                    buttons.get(1).setEnabled(false);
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
                editTexts.get(1).setText(editTexts.get(1).getText());
                // Puts the cursor back at the end after the text is set again.
                editTexts.get(1).setSelection(editTexts.get(1).length());
            }
        });
        textViews.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same operator sheet as the nine-character trigger; it receives both
                // the operator label and the view holding the index.
                BottomSheetDialogFragment myBottomSheet = MyBottomSheetDialogFragment.newInstance(operators, textViews.get(1),textViews.get(3),count,imageViews.get(1));
                myBottomSheet.setAllowEnterTransitionOverlap(true);
                myBottomSheet.show(getSupportFragmentManager(), myBottomSheet.getTag());
            }
        });
        buttons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty number, fewer than ten characters, then the wallet
                // box. The confirm dialog opens only when all three pass.
                if (editTexts.get(0).getText().toString().isEmpty()) {
                    Toast.makeText(MobileRechargeActivity.this, "Mobile number cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    if (editTexts.get(0).getText().toString().length() < 10) {
                        Toast.makeText(MobileRechargeActivity.this, "Mobile number cannot be less than 10 digits", Toast.LENGTH_SHORT).show();
                    } else {
                        mobile = editTexts.get(0).getText().toString();
                        if (checkbox_wallet.isChecked()) {
                            try {
                                // Building the dialog parses the index text and looks up the
                                // operator, so any exception raised there is caught below and
                                // shown as a toast.
                                new SweetAlertDialog(MobileRechargeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("Do want to proceed?")
                                        .setContentText("Recharge to " + mobile + "(" + operators.get(Integer.valueOf(textViews.get(3).getText().toString())).getServiceProvider() + ") with amount " + amount)
                                        .setCancelText("No,cancel!")
                                        .setConfirmText("Yes,recharge!")
                                        .showCancelButton(true)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // The request is rebuilt when Yes is tapped, reading
                                                // the index text again, so the operator selected at
                                                // that moment is the one sent; inCode and
                                                // serviceType come from that list entry.
                                                RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                                                        hashMap.get("pass")), new Recharge(amount, mobile, operators.get(Integer.valueOf(textViews.get(3).getText().toString())).getInCode(),
                                                        operators.get(Integer.parseInt(textViews.get(3).getText().toString())).getServiceType())));
                                                sendRechargeRequest(requestApi, sweetAlertDialog);
                                            }
                                        })
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.cancel();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MobileRechargeActivity.this, "Exception Occured", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MobileRechargeActivity.this, "Please check the wallet option", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        switch (id) {
            // Notifications is consumed with no action.
            case R.id.action_notifications:
                result = true;
                break;
            case R.id.action_search:
                // The search dialog's window background is made transparent after it shows, and
                // the event still falls through to the superclass.
                SearchDialog searchDialog = new SearchDialog(this);
                searchDialog.show();
                searchDialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(android.graphics.Color.TRANSPARENT));
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    protected void setupToolbar() {
        // The back arrow finishes this activity rather than navigating up.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The cast holds because only the two radio buttons register this listener.
        boolean checked = ((RadioButton) view).isChecked();
        // Example: tapping postpaid while it is checked sets count to "4". An unchecked button or
        // any other id leaves count as it was.
        switch (view.getId()) {
            case R.id.radioprepaid:
                if (checked) {
                    count = "1";
                }
                break;
            case R.id.radiopostapid:
                if (checked) {
                    count = "4";
                }
                break;
        }
        // Each tap reloads the operator list for the current type, even when the same radio is
        // tapped again.
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                hashMap.get("pass")), new Getoperator(count)));
        getOperator(requestApi);
    }

    /**
     * The confirmation dialog is dismissed first, then a non-cancelable progress dialog covers the
     * request. Both callbacks dismiss that progress dialog, unless the call was cancelled at
     * onDestroy.
     */
    public  void sendRechargeRequest(final RequestApi requestApi, SweetAlertDialog sweetAlertDialog) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
        // Held final so both callbacks dismiss this exact dialog.
        final SweetAlertDialog progressDialog = showProgress(true);
        // Stored in the field before enqueue, so onDestroy can cancel it.
        sendRechargeRequst = apiService.sendRechargeRequst(LoginActivity.contentype, requestApi);
        sendRechargeRequst.enqueue(new Callback<RechargeResponce>() {
            @Override
            public void onResponse(@NonNull Call<RechargeResponce> call, @NonNull Response<RechargeResponce> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only restores the form's visibility; the dialog this call builds is never shown.
                showProgress(false);
                if (response.code() == 200) {
                    // Status "1" means success. The list handed to the success dialog is ordered
                    // message, mobile, amount, closing balance.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        double bal = response.body().getClosingBalance();
                        String msg = response.body().getMessage();
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(msg);
                        arrayList.add(requestApi.getRequestInput().getRecharge().getMobile());
                        arrayList.add(requestApi.getRequestInput().getRecharge().getAmount());
                        arrayList.add(String.valueOf(bal));
                        // Stores the closing balance in the session; the wallet label on this
                        // screen is not refreshed here.
                        sessionManager.updateBalance(bal);
                        SuccessRechargeDialog successRechargeDialog = new SuccessRechargeDialog(MobileRechargeActivity.this,arrayList);
                        successRechargeDialog.show();
                        successRechargeDialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        successRechargeDialog.setCancelable(false);
                    } else {
                        // A non-success status shows the server's own message.
                        Toast.makeText(MobileRechargeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String err;
                    try {
                        // For non-200 codes the raw error body text is shown, or the exception
                        // text if reading the body fails.
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(MobileRechargeActivity.this, err, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<RechargeResponce> call, Throwable t) {
                // A call cancelled at onDestroy is left alone.
                if (call.isCanceled()) {
                    return;
                }
                // the loading dialog is not cancelable, so close it here
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showProgress(false);
                Toast.makeText(MobileRechargeActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows the blocking progress dialog and requests the operator list for the given type. On
     * success it replaces operators, selects entry 0 and sets the logo to a fixed image.
     */
    public void  getOperator(RequestApi requestApi)
    {
        final SweetAlertDialog sweetAlertDialog = showProgress(true);
        Call<Getoperator> getoperatorCall = apiService.getOperators(LoginActivity.contentype, requestApi);
        getoperatorCall.enqueue(new Callback<Getoperator>() {
            @Override
            public void onResponse(@NonNull Call<Getoperator> call, @NonNull Response<Getoperator> response) {
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismiss();
                }
                if (response.code() == 200) {
                    showProgress(false);
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // The whole list is replaced, so the index in the fourth TextView is reset
                        // to 0 right after to keep it pointing inside the new list.
                        operators = response.body().getOperator();
                        textViews.get(1).setEnabled(true);
                        imageViews.get(1).setImageResource(R.mipmap.aircel);
                        textViews.get(1).setText(operators.get(0).getServiceProvider());
                        textViews.get(3).setText(String.format("%d", 0));

                    }
                    else{
                        Toast.makeText(MobileRechargeActivity.this, "Operator does not exist", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showProgress(false);
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(MobileRechargeActivity.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Getoperator> call, Throwable t) {
                // the loading dialog is not cancelable, so close it here
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismiss();
                }
                showProgress(false);
                Toast.makeText(MobileRechargeActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private SweetAlertDialog showProgress(final boolean show) {
        Log.d("show", String.valueOf(show));
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if (show) {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // Visibility is set at once and again when the alpha animation ends, so the final
            // state is fixed whatever the animation does.
            layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
            layoutrecharge.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
            wvPortal.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // Older platforms skip the animation and only toggle visibility.
            layoutrecharge.setVisibility(show ? View.GONE : View.VISIBLE);
            wvPortal.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        return pDialog;
    }
}
