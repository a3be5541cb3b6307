/*
 * Lets the session user add balance to a retailer or distributor. Choosing a type in the first
 * spinner calls fetchUser, which fills the second spinner with matching users; choosing one stores
 * userDetails and enables the amount field. An amount reveals the remark field, a remark reveals
 * the add button, and a click sends amount, remark and the chosen user's id and role through
 * addBalance. Both calls show a blocking dialog and hide the form until a reply arrives.
 */
package com.lanbefen.multitechsolution.activity.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.activity.MainActivity;
import com.lanbefen.multitechsolution.model.AddBalance;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.model.UserDetails;
import com.lanbefen.multitechsolution.model.ViewUser;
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

public class AddBalanceActivity extends AppCompatActivity {

    @BindView(R.id.app_bar)
    Toolbar toolbar;
    /**
     * Index 0 is the user type spinner and index 1 the user spinner; the listeners below address
     * them by these positions.
     */
    @BindViews({R.id.spinnertypeuser, R.id.spinnerusers})
    List<MaterialSpinner> materialSpinners;
    @BindView(R.id.layoutfundtransfer)
    LinearLayout layoutfundtransfer;
    /**
     * Index 0 holds the amount and index 1 the remark.
     */
    @BindViews({R.id.editamt, R.id.editremark})
    List<EditText> editTexts;
    @BindView(R.id.btnadd)
    Button btn;
    @BindView(R.id.addbalance_progress)
    ProgressBar addbalance_progress;
    /**
     * Session values read once in onCreate; every request takes userid and pass from here, and the
     * type list reads urole.
     */
    private HashMap<String, String> hashMap;
    private String remark;
    /**
     * User picked in the second spinner. It is null until one is picked, and reset on every type
     * change or placeholder pick, which makes the add button refuse to submit.
     */
    private UserDetails userDetails;
    private APIService apiService;
    /**
     * roleid is the role code sent when fetching users; amount is the latest nonblank amount text,
     * or empty.
     */
    private String roleid, amount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.addbalance));
        System.gc();
    }

    /**
     * Clears background drawable callbacks depth first and removes children from each ViewGroup
     * except AdapterViews, which throw on removeAllViews.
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
        setContentView(R.layout.activity_add_balance);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.add_balance));

        //create api service object
        apiService = RetrofitClient.getApiService();

        //user session
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        hashMap = sessionManager.getUserDetails();

        // The placeholder sits at position 0, so RETAILER is position 1 and DISTRIBUTOR position
        // 2. DISTRIBUTOR is added only when the session role is "3"; for any other role, position
        // 2 cannot be picked.
        List<String> categories = new ArrayList<>();
        categories.add(getString(R.string.select_type));
        categories.add("RETAILER");
        if (hashMap.get("urole").equals("3"))
            categories.add("DISTRIBUTOR");

        materialSpinners.get(0).setItems(categories);

        editTexts.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The blank check trims the text, but the stored amount keeps any spaces. An empty
                // amount hides the remark field; the button's visibility is driven by the remark
                // watcher alone.
                if (charSequence.toString().trim().length() > 0) {
                    amount = charSequence.toString();
                    editTexts.get(1).setVisibility(View.VISIBLE);
                } else {
                    amount = "";
                    editTexts.get(1).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editTexts.get(1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A nonblank remark shows the add button, and a blank one hides it again and
                // empties remark.
                if (charSequence.toString().trim().length() > 0) {
                    remark = charSequence.toString();
                    btn.setVisibility(View.VISIBLE);
                } else {
                    remark = "";
                    btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        materialSpinners.get(0).setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, item, Snackbar.LENGTH_LONG).show();
                // A user picked for the earlier type is no longer the one the form shows.
                userDetails = null;
                // Position 1 maps to role code "5" and position 2 to role code "4". For example,
                // choosing RETAILER fetches users with roleid "5".
                if (position == 1) {
                    roleid = "5";
                    materialSpinners.get(1).setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    roleid = "4";
                    materialSpinners.get(1).setVisibility(View.VISIBLE);
                } else {
                    materialSpinners.get(1).setVisibility(View.GONE);
                    // The placeholder names no type, so there is no user list to fetch.
                    return;
                }

                // ViewUser carries the session user id with the chosen role code, next to the
                // session credentials.
                RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new ViewUser(hashMap.get("userid"), roleid)));
                fetchUser(requestApi);
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen user there is no id or role to send, so the click only shows a
                // prompt.
                if (userDetails == null) {
                    Toast.makeText(AddBalanceActivity.this, R.string.select_user, Toast.LENGTH_SHORT).show();
                    return;
                }
              // Amount and remark are sent as the text watchers last stored them. The target role
              // comes from the chosen user's record, not from roleid.
              RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),hashMap.get("pass")),new AddBalance(amount,remark,userDetails.getUserId(),String.valueOf(userDetails.getRoleId()))));
                addBalance(requestApi);
            }
        });

    }

    /**
     * This toolbar is not installed as the action bar; only its title, back icon and back handler
     * are set.
     */
    protected void setupToolbar(String message) {
        toolbar.setTitle(message);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void addBalance(RequestApi requestApi)
    {
        // showProgress(true) returns the dialog it has just shown; both callbacks dismiss that
        // same instance.
        final SweetAlertDialog sweetAlertDialog = showProgress(true);
        Call<AddBalance> addBalanceCall = apiService.addUserBalance(LoginActivity.contentype,requestApi);
        addBalanceCall.enqueue(new Callback<AddBalance>() {
            @Override
            public void onResponse(Call<AddBalance> call, Response<AddBalance> response) {
                // showProgress(false) brings the form back and fades it in; the shown dialog is
                // closed through the captured reference.
                showProgress(false);
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
                if (response.code() == 200)
                {
                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();
                    // Status "1" opens a success dialog whose confirm returns to MainActivity with
                    // CLEAR_TOP, then finishes this screen with a slide transition. The toast
                    // below shows the server message for every 200 reply, whatever its status.
                    if (status.equalsIgnoreCase("1"))
                    {
                        new SweetAlertDialog(AddBalanceActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Done!")
                                .setContentText(msg)
                                .setCustomImage(R.mipmap.tick)
                                .setConfirmText("ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(AddBalanceActivity.this,MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }
                                })
                                .show();
                    }
                    Toast.makeText(AddBalanceActivity.this,msg,Toast.LENGTH_SHORT).show();
                }else
                {
                    // Non-200 replies show the raw error body, or the exception text if reading it
                    // throws.
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    LoginActivity.showCustomAlert(err, getApplicationContext(), getLayoutInflater());
                }
            }

            @Override
            public void onFailure(Call<AddBalance> call, Throwable t) {
                // On failure the form is restored and the dialog closed before the toast, so the
                // user can retry.
                showProgress(false);
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
                Toast.makeText(AddBalanceActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the users of the chosen role and rebuilds the second spinner: a placeholder first,
     * then one "name(mobile)" entry per user, in reply order.
     */
    private void fetchUser(RequestApi requestApi) {
        final SweetAlertDialog sweetAlertDialog = showProgress(true);
        Call<ViewUser> viewUserCall = apiService.viewUser(LoginActivity.contentype, requestApi);
        viewUserCall.enqueue(new Callback<ViewUser>() {
            @Override
            public void onResponse(Call<ViewUser> call, Response<ViewUser> response) {
                showProgress(false);
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        if (response.body().getStatus().equalsIgnoreCase("0")) {
                            Toast.makeText(AddBalanceActivity.this, "user does not exists", Toast.LENGTH_SHORT).show();
                        } else {
                            // Held final so the item listener below can index this exact list.
                            final ArrayList<UserDetails> users = (ArrayList<UserDetails>) response.body().getUsers();
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add(getString(R.string.select_user));
                            for (UserDetails u : users) {
                                strings.add(u.getName() + "(" + u.getMobile() + ")");
                            }

                            materialSpinners.get(1).setItems(strings);

                            // Each successful fetch installs a new listener bound to its own users
                            // list, so picks always index the latest list.
                            materialSpinners.get(1).setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                    Snackbar.make(view, item, Snackbar.LENGTH_LONG).show();
                                    // Spinner positions are offset by the placeholder: position 3
                                    // selects users.get(2). Position 0 clears the choice and
                                    // disables the amount field.
                                    if (position != 0) {
                                        userDetails = users.get(position - 1);
                                        editTexts.get(0).setEnabled(true);
                                    } else {
                                        userDetails = null;
                                        editTexts.get(0).setEnabled(false);
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(AddBalanceActivity.this, "user does not exists", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    String err;
                    try {
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    // Unlike addBalance, this error text is shown as a toast rather than the
                    // custom alert.
                    Toast.makeText(AddBalanceActivity.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewUser> call, Throwable t) {
                showProgress(false);
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
                Toast.makeText(AddBalanceActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new progress dialog on every call, shows it only when show is true, and returns it
     * for the caller to dismiss. It also sets the form's visibility at once and fades its alpha
     * over the system short animation time, setting visibility again when the fade ends.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private SweetAlertDialog showProgress(final boolean show) {
        Log.d("show", String.valueOf(show));
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if (show) {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading");
            // Not cancelable, so only the request callbacks close it while a call runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        layoutfundtransfer.setVisibility(show ? View.GONE : View.VISIBLE);
        layoutfundtransfer.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutfundtransfer.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        return pDialog;
    }

}
