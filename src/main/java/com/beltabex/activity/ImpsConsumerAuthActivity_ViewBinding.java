/*
 * Connects the fields of ImpsConsumerAuthActivity to the views in its layout, and later clears
 * them. The one-argument constructor searches the activity's window, and the two-argument one
 * searches any root view it is given. Each field is found by resource id and cast to its declared
 * type, so a missing or mistyped view fails while the binding is built. unbind may run once, and
 * it sets the six view fields back to null.
 */
package com.beltabex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ImpsConsumerAuthActivity_ViewBinding implements Unbinder {
  private ImpsConsumerAuthActivity target;

  @UiThread
  public ImpsConsumerAuthActivity_ViewBinding(ImpsConsumerAuthActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpsConsumerAuthActivity_ViewBinding(ImpsConsumerAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the field name in its message, when the id is absent; it
    // does not leave the field null.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textinputremitter, "field 'textInputLayout'", TextInputLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.customerauth_loader, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.editTextremname = Utils.findRequiredViewAsType(source, R.id.editrem_name, "field 'editTextremname'", EditText.class);
    target.layoutimpsreport = Utils.findRequiredViewAsType(source, R.id.layoutimpsreport, "field 'layoutimpsreport'", RelativeLayout.class);
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.editrem_mobile, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsConsumerAuthActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.avLoadingIndicatorView = null;
    target.button = null;
    target.editTextremname = null;
    target.layoutimpsreport = null;
    target.autoCompleteTextView = null;
  }
}
