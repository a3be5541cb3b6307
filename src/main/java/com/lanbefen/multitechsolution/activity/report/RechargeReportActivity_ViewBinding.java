/*
 * Binds the views of RechargeReportActivity's layout to its fields and later clears them. One
 * constructor looks views up from the window's decor view and the other from a given root view.
 * Both require every id to exist with the expected type, or the lookup throws. unbind() releases
 * the references once and rejects a second call.
 */
package com.lanbefen.multitechsolution.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class RechargeReportActivity_ViewBinding implements Unbinder {
  private RechargeReportActivity target;

  @UiThread
  public RechargeReportActivity_ViewBinding(RechargeReportActivity target) {
    // Rooting at the decor view means setContentView must already have run, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeReportActivity_ViewBinding(RechargeReportActivity target, View source) {
    this.target = target;

    target.report_progress = Utils.findRequiredViewAsType(source, R.id.report_progress, "field 'report_progress'", ProgressBar.class);
    target.rechargelist = Utils.findRequiredViewAsType(source, R.id.rechargelist, "field 'rechargelist'", RecyclerView.class);
    target.layoutreport = Utils.findRequiredViewAsType(source, R.id.layoutreport, "field 'layoutreport'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    // Utils.listOf keeps argument order, so textViews.get(0) is textduration and get(1) is
    // textfilter; editTexts likewise holds startdate then enddate.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textduration, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textfilter, "field 'textViews'", TextView.class));
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.startdate, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.enddate, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind() hit the check above and throw.
    this.target = null;

    target.report_progress = null;
    target.rechargelist = null;
    target.layoutreport = null;
    target.toolbar = null;
    target.textViews = null;
    target.editTexts = null;
  }
}
