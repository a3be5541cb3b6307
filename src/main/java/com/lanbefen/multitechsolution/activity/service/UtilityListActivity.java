/*
 * Lists the operators for one service type. onCreate reads count and titles the toolbar for counts
 * 5, 6 and 7. It then builds a request from the session user id and password plus count, and
 * passes it to getOperator. getOperator shows the progress bar and sends the request
 * asynchronously through the Retrofit service. A 200 reply with status "1" fills the RecyclerView
 * with an OperatorRecyclerViewAdapter that also receives count; any other reply, or a failure,
 * shows an alert through LoginActivity. showProgress swaps the list and the progress bar.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.adapter.recycleradapter.OperatorRecyclerViewAdapter;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.Getoperator;
import com.lanbefen.multitechsolution.model.Operator;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.APIService;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilityListActivity extends AppCompatActivity {

    @BindView(R.id.app_bar)
    Toolbar toolbar;
    @BindView(R.id.electriclist)
    RecyclerView electriclist;
    @BindView(R.id.electric_progress)
    ProgressBar electric_progress;
    private RelativeLayout layouttoolbar;
    private HashMap<String, String> hashMap;
    /**
     * Created anew from each successful reply and attached to electriclist.
     */
    private OperatorRecyclerViewAdapter mAdapter;
    /**
     * Operators from the last successful reply; the same list is handed to the adapter.
     */
    private ArrayList<Operator> operators;
    /**
     * Service type code from the intent, used as the operator query and passed to the adapter.
     */
    private String count;
    private APIService apiService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layoutelectric));
        System.gc();
    }

    /**
     * Detaches background drawable callbacks across the tree, then empties each non-AdapterView
     * ViewGroup after its children have been processed. AdapterView is skipped because its
     * removeAllViews throws.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if(view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i=0; i<((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_list);
        ButterKnife.bind(this);

        apiService = RetrofitClient.getApiService();

        count = getIntent().getStringExtra("count");

        // The titles here are literal strings. A count other than 5, 6 or 7 still fetches
        // operators, but setupToolbar is never called.
        if (count.equals("5"))
            setupToolbar("Life Insurance");
        else if (count.equals("6"))
            setupToolbar("Gas");
        else if (count.equals("7"))
            setupToolbar("Electricity");

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        hashMap = sessionManager.getUserDetails();
        // Credentials come from the saved session under the keys userid and pass; Getoperator
        // carries count as the query.
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new Getoperator(count)));
        getOperator(requestApi);
    }

    protected void setupToolbar(String message) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(message);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    public void getOperator(RequestApi requestApi) {
        showProgress(true);
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on the
        // Android main thread, so the views can be updated inside them.
        Call<Getoperator> getoperatorCall = apiService.getOperators(LoginActivity.contentype, requestApi);
        getoperatorCall.enqueue(new Callback<Getoperator>() {
            @Override
            public void onResponse(Call<Getoperator> call, Response<Getoperator> response) {
                showProgress(false);
                // Only an HTTP 200 is read as a body. Any other code shows the raw error body
                // text, or the exception text if reading that body throws.
                if (response.code() == 200) {
                    Getoperator getoperator = response.body();
                    // Within a 200 reply, status "1", compared without regard to case, is the only
                    // case that builds the list; every other status shows the fixed "does not
                    // exist" alert.
                    if (getoperator.getStatus().equalsIgnoreCase("1")) {
                        operators = getoperator.getOperator();
                        mAdapter = new OperatorRecyclerViewAdapter(UtilityListActivity.this, count, operators);
                        // Layout manager, animator and adapter are set together on each successful
                        // reply, so a later reply replaces the whole list.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        electriclist.setLayoutManager(mLayoutManager);
                        electriclist.setItemAnimator(new DefaultItemAnimator());
                        electriclist.setAdapter(mAdapter);
                    } else {
                        LoginActivity.showCustomAlert("Operators does not exist", getApplicationContext(), getLayoutInflater());
                    }
                } else {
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
            public void onFailure(Call<Getoperator> call, Throwable t) {
                // Called on network or conversion failure. The progress bar is hidden first so the
                // list area returns before the alert appears.
                showProgress(false);
                LoginActivity.showCustomAlert(getString(R.string.server_unreachable), getApplicationContext(),
                        getLayoutInflater());
            }
        });
    }


    /**
     * With show true, the list becomes GONE and fades to alpha 0 while the progress bar becomes
     * VISIBLE and fades to 1; false reverses this. From API 13 on, visibility is set at once and
     * again when each fade ends, over the system short animation time. Below that, only visibility
     * is switched.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            electriclist.setVisibility(show ? View.GONE : View.VISIBLE);
            electriclist.animate().setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    electriclist.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            electric_progress.setVisibility(show ? View.VISIBLE : View.GONE);
            electric_progress.animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    electric_progress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            electric_progress.setVisibility(show ? View.VISIBLE : View.GONE);
            electriclist.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }


}
