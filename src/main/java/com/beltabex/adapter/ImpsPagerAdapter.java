package com.beltabex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beltabex.fragment.BenificiaryRegister;
import com.beltabex.fragment.PaymentFragment;

public class ImpsPagerAdapter extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int mNumOfTabs;

    //Constructor to the class
    public ImpsPagerAdapter(FragmentManager fm, int NumOfTabs) {

        super(fm);
        //Initializing tab count
        this.mNumOfTabs = NumOfTabs;

    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PaymentFragment();
                break;
            case 1:
                fragment = new BenificiaryRegister();
                break;

        }
        return fragment;
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
