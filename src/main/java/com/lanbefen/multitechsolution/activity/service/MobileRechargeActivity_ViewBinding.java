/*
 * Binds the activity's views for Butter Knife: the constructor looks each id up in a root view,
 * checks its type and stores it in the matching field, and unbind clears them all. The list fields
 * are built in the order their ids are declared, which the activity's get(0) to get(3) indexes
 * depend on.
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class MobileRechargeActivity_ViewBinding implements Unbinder {
  private MobileRechargeActivity target;

  @UiThread
  public MobileRechargeActivity_ViewBinding(MobileRechargeActivity target) {
    // With no explicit root, lookups run against the window's decor view, which contains the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRechargeActivity_ViewBinding(MobileRechargeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes it throw, with the quoted
    // field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.checkbox_wallet = Utils.findRequiredViewAsType(source, R.id.checkbox_cheese, "field 'checkbox_wallet'", CheckBox.class);
    target.recharge_progress = Utils.findRequiredViewAsType(source, R.id.recharge_progress, "field 'recharge_progress'", ProgressBar.class);
    target.layoutrecharge = Utils.findRequiredViewAsType(source, R.id.layoutrect, "field 'layoutrecharge'", RelativeLayout.class);
    target.wvPortal = Utils.findRequiredViewAsType(source, R.id.wvPortal, "field 'wvPortal'", WebView.class);
    // Element order fixes the indexes: textname 0, textoperator 1, textwallet 2, position 3.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textname, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textoperator, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textwallet, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.position, "field 'textViews'", TextView.class));
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textnumber, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editamount, "field 'editTexts'", EditText.class));
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btnplans, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btnrechare, "field 'buttons'", Button.class));
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iconcontact, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.logoimage, "field 'imageViews'", ImageView.class));
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radiopostapid, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRechargeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.toolbar = null;
    target.radioGroup = null;
    target.checkbox_wallet = null;
    target.recharge_progress = null;
    target.layoutrecharge = null;
    target.wvPortal = null;
    target.textViews = null;
    target.editTexts = null;
    target.buttons = null;
    target.imageViews = null;
    target.radioButtons = null;
  }
}
