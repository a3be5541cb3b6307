/*
 * Connects RechargedthdataActivity's toolbar, number field, proceed button and input layout to
 * their views, and clears them on unbind. Each view is looked up once in the constructor and must
 * exist with the expected type.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class RechargedthdataActivity_ViewBinding implements Unbinder {
  private RechargedthdataActivity target;

  @UiThread
  public RechargedthdataActivity_ViewBinding(RechargedthdataActivity target) {
    // Binds against the decor view, so the activity's content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargedthdataActivity_ViewBinding(RechargedthdataActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    // Fails at bind time when R.id.number is missing or is not an EditText.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.btnproceed = Utils.findRequiredViewAsType(source, R.id.btnproceed, "field 'btnproceed'", Button.class);
    target.textinputnumber = Utils.findRequiredViewAsType(source, R.id.textinputnumber, "field 'textinputnumber'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargedthdataActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.number = null;
    target.btnproceed = null;
    target.textinputnumber = null;
  }
}
