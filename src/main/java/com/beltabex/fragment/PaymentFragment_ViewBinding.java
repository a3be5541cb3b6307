/*
 * Connects PaymentFragment's annotated fields to views found under the given root view, and clears
 * them again on unbind. The constructor resolves the label, loader, button and the three edit
 * texts as required views, and the two spinners as optional ones that may stay null. unbind nulls
 * every field so the fragment no longer holds the views.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;
import com.wang.avi.AVLoadingIndicatorView;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind; that null is also how a repeated unbind is detected.
   */
  private PaymentFragment target;

  @UiThread
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.textverify, "field 'text'", TextView.class);
    // Optional lookups return null rather than failing, since the fragment picks its spinner by
    // API level.
    target.searchableSpinner = Utils.findOptionalViewAsType(source, R.id.accountname_spinner, "field 'searchableSpinner'", SearchableSpinner.class);
    target.impstransballoader = Utils.findRequiredViewAsType(source, R.id.impstransballoader, "field 'impstransballoader'", AVLoadingIndicatorView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.buttonproceed, "field 'button'", Button.class);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner_accname, "field 'spinner'", Spinner.class);
    // The list order (amount, account number, remarks) is what the fragment's get(0), get(1) and
    // get(2) calls depend on.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.amt, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.acc_no, "field 'editTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.remarks, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.searchableSpinner = null;
    target.impstransballoader = null;
    target.button = null;
    target.spinner = null;
    target.editTexts = null;
  }
}
