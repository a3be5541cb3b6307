/*
 * Fills a list from R.array.account_menu and maps row positions 0, 1 and 2 to the profile,
 * add-balance and recharge-report screens; other positions do nothing.
 */
package com.lanbefen.multitechsolution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.UserDetailActivity;
import com.lanbefen.multitechsolution.activity.report.RechargeReportActivity;
import com.lanbefen.multitechsolution.activity.user.AddBalanceActivity;
import com.lanbefen.multitechsolution.utils.SessionManager;

/**
 * Account menu, shown in the drawer and in the account tab. Rows follow R.array.account_menu.
 */
public class MenuListFragment extends ListFragment
{
    public static MenuListFragment newInstance()
    {
        return new MenuListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Set here because the fragment is attached to its activity by this point, which the
        // adapter and resources need.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.account_menu)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        switch (position)
        {
            case 0:
                // The profile screen gets the first letter of the stored name in upper case, so
                // 'sam' gives 'S'. A missing or empty name sends an empty string.
                String name = new SessionManager(getActivity().getApplicationContext())
                        .getUserDetails().get("name");
                String initial = name != null && !name.isEmpty()
                        ? name.substring(0, 1).toUpperCase() : "";
                startActivity(new Intent(getActivity(), UserDetailActivity.class)
                        .putExtra("initial", initial));
                break;
            case 1:
                startActivity(new Intent(getActivity(), AddBalanceActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), RechargeReportActivity.class));
                break;
        }
    }
}
