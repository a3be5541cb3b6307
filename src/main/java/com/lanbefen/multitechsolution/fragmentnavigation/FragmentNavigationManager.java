package com.lanbefen.multitechsolution.fragmentnavigation;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.fragment.HomeFragment;
import com.lanbefen.multitechsolution.fragment.MenuListFragment;

/**
 * Puts the home and account fragments into the main content container and the menu into the
 * drawer. Each obtain call binds a manager to the activity it is given.
 */
public class FragmentNavigationManager
{
    private final FragmentManager mFragmentManager;

    private FragmentNavigationManager(FragmentActivity activity)
    {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public static FragmentNavigationManager obtain(FragmentActivity activity)
    {
        return new FragmentNavigationManager(activity);
    }

    public void showHomeFragment()
    {
        mFragmentManager.beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

    public void showAccountFragment()
    {
        mFragmentManager.beginTransaction().replace(R.id.container, MenuListFragment.newInstance())
                .commit();
    }

    public void showNavigationFragment()
    {
        if (mFragmentManager.findFragmentById(R.id.id_container_menu) == null)
        {
            mFragmentManager.beginTransaction()
                    .replace(R.id.id_container_menu, MenuListFragment.newInstance()).commit();
        }
    }
}
