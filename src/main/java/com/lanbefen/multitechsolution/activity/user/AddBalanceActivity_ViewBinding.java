/*
 * Connects the add-balance screen's views to AddBalanceActivity fields, including two lists of two
 * spinners and two text fields, and clears them again. The activity reads those lists by index, so
 * the argument order given to Utils.listOf fixes which control each index means.
 */
package com.lanbefen.multitechsolution.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbefen.multitechsolution.R;

/**
 * ButterKnife binding for AddBalanceActivity. It looks up every bound view once in the constructor
 * and clears them on unbind.
 */
public class AddBalanceActivity_ViewBinding implements Unbinder {
  private AddBalanceActivity target;

  @UiThread
  public AddBalanceActivity_ViewBinding(AddBalanceActivity target) {
    // The decor view holds the whole window content, so the lookups below find views anywhere in
    // the activity's layout. The layout must already be set when this runs, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBalanceActivity_ViewBinding(AddBalanceActivity target, View source) {
    this.target = target;

    // The toolbar field is bound from the shared app_bar id rather than an id named after the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.layoutfundtransfer = Utils.findRequiredViewAsType(source, R.id.layoutfundtransfer, "field 'layoutfundtransfer'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btnadd, "field 'btn'", Button.class);
    target.addbalance_progress = Utils.findRequiredViewAsType(source, R.id.addbalance_progress, "field 'addbalance_progress'", ProgressBar.class);
    // Index 0 is the user type spinner and index 1 the user spinner.
    target.materialSpinners = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.spinnertypeuser, "field 'materialSpinners'", MaterialSpinner.class),
        Utils.findRequiredViewAsType(source, R.id.spinnerusers, "field 'materialSpinners'", MaterialSpinner.class));
    // Index 0 is the amount and index 1 the remark.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.editamt, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.editremark, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a second unbind is stopped by the check above before any
    // field is touched.
    this.target = null;

    target.toolbar = null;
    target.layoutfundtransfer = null;
    target.btn = null;
    target.addbalance_progress = null;
    // Each list is dropped as a whole, so the activity must not read an index from it after
    // unbind.
    target.materialSpinners = null;
    target.editTexts = null;
  }
}
