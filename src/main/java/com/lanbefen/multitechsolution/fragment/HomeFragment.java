package com.lanbefen.multitechsolution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.service.MobileRechargeActivity;
import com.lanbefen.multitechsolution.activity.service.UtilityListActivity;

/**
 * Home tab: the list of services. Rows follow R.array.home_services.
 */
public class HomeFragment extends ListFragment
{
    /**
     * Operator type counts for the rows DTH, Datacard, Life insurance, Gas and Electricity.
     */
    private static final String[] COUNTS = {"2", "3", "5", "6", "7"};

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.home_services)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        if (position == 0)
        {
            startActivity(new Intent(getActivity(), MobileRechargeActivity.class)
                    .putExtra("mobfrom", "home"));
        }
        else if (position <= COUNTS.length)
        {
            startActivity(new Intent(getActivity(), UtilityListActivity.class)
                    .putExtra("count", COUNTS[position - 1]));
        }
        else
        {
            // Started from the activity with request code 1, so MainActivity.onActivityResult
            // receives the payment result.
            getActivity().startActivityForResult(new Intent(getActivity(),
                    ImpsConsumerAuthActivity.class), 1);
        }
    }
}
