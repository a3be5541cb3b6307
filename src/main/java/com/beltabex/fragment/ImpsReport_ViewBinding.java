/*
 * Connects ImpsReport's annotated fields to views: the constructor finds the loader and both date
 * fields in the given view and stores them into the fragment, and unbind clears them. A second
 * call to unbind throws.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ImpsReport_ViewBinding implements Unbinder {
  private ImpsReport target;

  @UiThread
  public ImpsReport_ViewBinding(ImpsReport target, View source) {
    this.target = target;

    // Fails if the view is missing or of another type; the quoted string names the field in that
    // error.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loader, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // fromdate is listed first, which makes it dobimps index 0 and todate index 1.
    target.dobimps = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fromdate, "field 'dobimps'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.todate, "field 'dobimps'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsReport target = this.target;
    // Nulling target on the first call makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
    target.dobimps = null;
  }
}
