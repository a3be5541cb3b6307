/*
 * Binds the toolbar, list and progress bar of UtilityListActivity to their layout views when
 * constructed, and sets those fields back to null on unbind. The one-argument constructor searches
 * the activity's whole decor view. A binding can be unbound only once: a second call finds target
 * null and throws.
 */
package com.lanbefen.multitechsolution.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class UtilityListActivity_ViewBinding implements Unbinder {
  private UtilityListActivity target;

  @UiThread
  public UtilityListActivity_ViewBinding(UtilityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UtilityListActivity_ViewBinding(UtilityListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the searched view tree or the view
    // has another type, so a layout mismatch fails while binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.electriclist = Utils.findRequiredViewAsType(source, R.id.electriclist, "field 'electriclist'", RecyclerView.class);
    target.electric_progress = Utils.findRequiredViewAsType(source, R.id.electric_progress, "field 'electric_progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UtilityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields lets the null check above catch any repeated unbind.
    this.target = null;

    target.toolbar = null;
    target.electriclist = null;
    target.electric_progress = null;
  }
}
