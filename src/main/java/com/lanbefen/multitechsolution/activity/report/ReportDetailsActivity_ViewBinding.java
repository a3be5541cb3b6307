/*
 * Binds ReportDetailsActivity's toolbar, help button, two image views and nine text views to its
 * fields, and clears them again on unbind. Lookups start from the window's decor view, or from a
 * supplied root view. Each id is required and type-checked, so a missing or mismatched view throws
 * during construction.
 */
package com.lanbefen.multitechsolution.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class ReportDetailsActivity_ViewBinding implements Unbinder {
  private ReportDetailsActivity target;

  @UiThread
  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target) {
    // The decor view is only a usable root once the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.btnhelp = Utils.findRequiredViewAsType(source, R.id.btnhelp, "field 'btnhelp'", Button.class);
    // imageViews index 0 is imgsucc (status image) and index 1 is imglogo.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.imgsucc, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imglogo, "field 'imageViews'", ImageView.class));
    // Order fixes the indices from textamount at 0 to textComm at 8; the activity writes by these
    // positions, so reordering here changes what each report case fills.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textamount, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.texttype, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textnarration, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textdate, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textopbal, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textclsbal, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.texttransid, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textOpid, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textComm, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind() fails the check above instead of clearing
    // fields twice.
    this.target = null;

    target.toolbar = null;
    target.btnhelp = null;
    target.imageViews = null;
    target.textViews = null;
  }
}
