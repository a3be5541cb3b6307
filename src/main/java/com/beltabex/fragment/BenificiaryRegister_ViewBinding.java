/*
 * Assigns a BenificiaryRegister's annotated fields from views under a given root, and clears them
 * on unbind. Required lookups fail if an id is missing or has the wrong type. The two bank pickers
 * use optional lookups and stay null when absent, so a layout may omit either one. unbind nulls
 * every field and may succeed only once.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;
import com.wang.avi.AVLoadingIndicatorView;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

public class BenificiaryRegister_ViewBinding implements Unbinder {
  private BenificiaryRegister target;

  @UiThread
  public BenificiaryRegister_ViewBinding(BenificiaryRegister target, View source) {
    this.target = target;

    target.impstransballoader = Utils.findRequiredViewAsType(source, R.id.impsregisterloader, "field 'impstransballoader'", AVLoadingIndicatorView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btnregister, "field 'button'", Button.class);
    target.spinner_bankname = Utils.findOptionalViewAsType(source, R.id.spinner_bankname, "field 'spinner_bankname'", Spinner.class);
    target.mbanknamespinner = Utils.findOptionalViewAsType(source, R.id.editbankname, "field 'mbanknamespinner'", SearchableSpinner.class);
    // List order sets the indexes the fragment uses: 0 mobile, 1 name, 2 account, 3 IFSC.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ben_mobileno, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.ben_name, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.acc_no, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.ifsc, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BenificiaryRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call throws on the check above.
    this.target = null;

    target.impstransballoader = null;
    target.button = null;
    target.spinner_bankname = null;
    target.mbanknamespinner = null;
    target.editTexts = null;
  }
}
