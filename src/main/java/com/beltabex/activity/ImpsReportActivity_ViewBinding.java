/*
 * Looks up the tab strip, view pager and balance text view of ImpsReportActivity by id and stores
 * them in its fields. unbind nulls those three fields and forgets the activity. The content view
 * must be in place before construction, because the lookups start from the window's decor view.
 */
package com.beltabex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;

public class ImpsReportActivity_ViewBinding implements Unbinder {
  private ImpsReportActivity target;

  @UiThread
  public ImpsReportActivity_ViewBinding(ImpsReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpsReportActivity_ViewBinding(ImpsReportActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsreport, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagereport, "field 'viewPager'", ViewPager.class);
    target.textBal = Utils.findRequiredViewAsType(source, R.id.textBal, "field 'textBal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsReportActivity target = this.target;
    // Guards against a repeat call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.textBal = null;
  }
}
