/*
 * Shows the balance kept in the IMPS session and a pager with a single report page, kept in step
 * with one tab.
 */
package com.beltabex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltabex.R;
import com.beltabex.adapter.ImpsReportPager;
import com.beltabex.utils.ImpsSession;

/**
 * Transfer report screen: the stored balance and one report tab. The report fragment reads the
 * "domain" extra of this activity's intent.
 */
public class ImpsReportActivity extends AppCompatActivity {

    @BindView(R.id.tabsreport)
    TabLayout tabLayout;
    @BindView(R.id.viewpagereport)
    ViewPager viewPager;
    @BindView(R.id.textBal)
    TextView textBal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_report);
        ButterKnife.bind(this);

        String balance = new ImpsSession(this).getUserDetails().get("balance");
        // A missing balance is shown as "0" rather than letting null reach the formatted string.
        textBal.setText(getString(R.string.imps_balance, balance == null ? "0" : balance));

        tabLayout.addTab(tabLayout.newTab().setText(R.string.imps_tab_report));
        // The page count 1 must match the one tab added above; the two listeners below keep the
        // tab and page selection in step in both directions.
        viewPager.setAdapter(new ImpsReportPager(getSupportFragmentManager(), 1));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
