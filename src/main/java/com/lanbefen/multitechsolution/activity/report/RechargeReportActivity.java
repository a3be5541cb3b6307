/*
 * Loads the user's recharges for a typed date range and lists them, with the range shown above the
 * list. onCreate reads the session details and the optional "number" extra once, puts today's date
 * in both fields and loads the report straight away; tapping the filter text reloads with whatever
 * dates are typed then. Each load sends the session credentials and a ReportRequest and swaps in a
 * new adapter when the reply arrives. showProgress hides the whole report layout while a request
 * runs.
 */
package com.lanbefen.multitechsolution.activity.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.LoginActivity;
import com.lanbefen.multitechsolution.adapter.recycleradapter.RechargeReportAdapter;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.RechargeReport;
import com.lanbefen.multitechsolution.model.RechargeReportResponce;
import com.lanbefen.multitechsolution.model.ReportRequest;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recharges of a date range (dd-MM-yyyy, both today at start), optionally for the "number" extra.
 * A tapped row opens its details.
 */
public class RechargeReportActivity extends AppCompatActivity
{
    @BindView(R.id.report_progress)
    ProgressBar report_progress;

    @BindView(R.id.rechargelist)
    RecyclerView rechargelist;

    @BindView(R.id.layoutreport)
    RelativeLayout layoutreport;

    @BindView(R.id.app_bar)
    Toolbar toolbar;

    /**
     * Index 0 shows the range, index 1 reloads with the typed dates.
     */
    @BindViews({R.id.textduration, R.id.textfilter})
    List<TextView> textViews;

    /**
     * Index 0 is the start date, index 1 the end date.
     */
    @BindViews({R.id.startdate, R.id.enddate})
    List<EditText> editTexts;

    /**
     * Read once in onCreate and reused for every reload.
     */
    private HashMap<String, String> hashMap;
    /**
     * Passed to ReportRequest as is, which is null when the extra is absent.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);
        // Has to run after setContentView, since the bound views come from that layout, and before
        // any bound field is used.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.recharge_report);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        hashMap = new SessionManager(getApplicationContext()).getUserDetails();
        number = getIntent().getStringExtra("number");
        rechargelist.setLayoutManager(new LinearLayoutManager(this));

        // Locale.US keeps the formatted digits ASCII whatever the device's locale is.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        editTexts.get(0).setText(today);
        editTexts.get(1).setText(today);
        textViews.get(1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadReport();
            }
        });
        loadReport();
    }

    private void loadReport()
    {
        // The dates are sent as typed after trimming; neither the format nor start before end is
        // checked here.
        String start = editTexts.get(0).getText().toString().trim();
        String end = editTexts.get(1).getText().toString().trim();
        // The label updates before the request, so it shows the requested range even when the load
        // fails.
        textViews.get(0).setText(getString(R.string.report_duration, start, end));
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"),
                hashMap.get("pass")), new ReportRequest(start, end, number)));
        // Hiding layoutreport also hides the filter text, so no reload can start while this one is
        // pending.
        showProgress(true);
        Call<RechargeReportResponce> call = RetrofitClient.getApiService().getRechargeReport(LoginActivity.contentype, requestApi);
        call.enqueue(new Callback<RechargeReportResponce>()
        {
            @Override
            public void onResponse(@NonNull Call<RechargeReportResponce> call, @NonNull Response<RechargeReportResponce> response)
            {
                showProgress(false);
                RechargeReportResponce body = response.body();
                if (response.code() == 200 && body != null && "1".equals(body.getStatus()))
                {
                    // A null report list becomes an empty one, so the adapter always gets a
                    // non-null list.
                    ArrayList<RechargeReport> report = body.getReport() != null
                            ? new ArrayList<>(body.getReport()) : new ArrayList<RechargeReport>();
                    rechargelist.setAdapter(new RechargeReportAdapter(RechargeReportActivity.this, report));
                }
                else
                {
                    // An unsuccessful reply clears the list, so rows from the previous range do
                    // not stay on screen.
                    rechargelist.setAdapter(new RechargeReportAdapter(RechargeReportActivity.this, new ArrayList<RechargeReport>()));
                    // A body with a status other than "1" shows the server's message;
                    // request_failed only when the body is null.
                    Toast.makeText(RechargeReportActivity.this, body != null ? body.getMessage()
                            : getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RechargeReportResponce> call, @NonNull Throwable t)
            {
                showProgress(false);
                // The previous adapter is left in place here, so earlier rows remain visible.
                Toast.makeText(RechargeReportActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgress(boolean show)
    {
        report_progress.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutreport.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
