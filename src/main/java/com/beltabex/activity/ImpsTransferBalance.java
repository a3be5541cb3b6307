package com.beltabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltabex.R;
import com.beltabex.adapter.ImpsPagerAdapter;

/**
 * Hosts the Payment and Add beneficiary tabs for the remitter carried in "parceloutput".
 */
public class ImpsTransferBalance extends AppCompatActivity {

    @BindView(R.id.tabsimps)
    TabLayout tabLayout;
    @BindView(R.id.viewpagerimps)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_transfer_balance);
        ButterKnife.bind(this);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.imps_tab_payment));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.imps_tab_add_beneficiary));
        viewPager.setAdapter(new ImpsPagerAdapter(getSupportFragmentManager(), 2));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * A remitter re-check started from this screen opens another copy of it; a payment made there
     * is handed on to the screen that started this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }
}
