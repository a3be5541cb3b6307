/*
 * Finds the tabsimps tab strip and the viewpagerimps pager in ImpsTransferBalance's window and
 * assigns them to its two fields. unbind may run only once, and it nulls both fields. A missing id
 * or wrong view type throws during construction.
 */
package com.beltabex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;

public class ImpsTransferBalance_ViewBinding implements Unbinder {
  private ImpsTransferBalance target;

  @UiThread
  public ImpsTransferBalance_ViewBinding(ImpsTransferBalance target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpsTransferBalance_ViewBinding(ImpsTransferBalance target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsimps, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerimps, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsTransferBalance target = this.target;
    // A repeated unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
