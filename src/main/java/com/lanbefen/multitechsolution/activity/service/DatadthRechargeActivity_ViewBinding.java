/*
 * Connects DatadthRechargeActivity's fields to its views. The constructor looks up each required
 * view by id in the given source and assigns it to the matching field, and the two lists keep the
 * order the activity indexes by. unbind clears every field and can run only once.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class DatadthRechargeActivity_ViewBinding implements Unbinder {
  private DatadthRechargeActivity target;

  @UiThread
  public DatadthRechargeActivity_ViewBinding(DatadthRechargeActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatadthRechargeActivity_ViewBinding(DatadthRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.editamount = Utils.findRequiredViewAsType(source, R.id.editamount, "field 'editamount'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.wvPortal = Utils.findRequiredViewAsType(source, R.id.wvPortal, "field 'wvPortal'", WebView.class);
    target.iconrupee = Utils.findRequiredViewAsType(source, R.id.iconrupee, "field 'iconrupee'", ImageView.class);
    target.checkbox_wallet = Utils.findRequiredViewAsType(source, R.id.checkbox_cheese, "field 'checkbox_wallet'", CheckBox.class);
    target.layoutrecharge = Utils.findRequiredViewAsType(source, R.id.layoutrecharge, "field 'layoutrecharge'", LinearLayout.class);
    // The order is number, bill type, wallet, name, which matches the indexes 0 to 3 the activity
    // uses.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textnumber, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textbilltype, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textwallet, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textname, "field 'textViews'", TextView.class));
    target.btButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btnplans, "field 'btButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btnrechare, "field 'btButtons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DatadthRechargeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editamount = null;
    target.toolbar = null;
    target.wvPortal = null;
    target.iconrupee = null;
    target.checkbox_wallet = null;
    target.layoutrecharge = null;
    target.textViews = null;
    target.btButtons = null;
  }
}
