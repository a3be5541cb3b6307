/*
 * Connects a PaymentDialog's fields to views in its layout, and later clears them. The
 * constructors look up the PIN input, the loading indicator and four text views by id and assign
 * them directly into the dialog's fields. unbind sets those fields back to null. Binding must
 * finish before the dialog uses those fields, and unbind may succeed only once.
 */
package com.beltabex.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // Uses the dialog window's decor view as the root, so the id lookups search the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    target.pineditext = Utils.findRequiredViewAsType(source, R.id.ipinedit, "field 'pineditext'", EditText.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.material_design_linear_spin_fade_loader2, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // The list keeps this order: index 0 is the message, 1 the resend text, 2 the error message
    // and 3 the confirm button. Code reading textViews by index depends on that order.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ld_message, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.resendIPIN, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.ld_error_message, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail on the check above instead of
    // running again.
    this.target = null;

    target.pineditext = null;
    target.avLoadingIndicatorView = null;
    target.textViews = null;
  }
}
