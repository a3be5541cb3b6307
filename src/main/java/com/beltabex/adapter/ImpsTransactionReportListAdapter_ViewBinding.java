/*
 * Fills the adapter's imageView, button and textViews fields from a given row view, and later
 * clears them. Each view is found by id in source and cast; a missing id throws with the field
 * name in its message. The eleven text views are collected in a fixed order, textusername first
 * and txtbanktid last, and the adapter's getView relies on that order when it reads textViews by
 * index. The adapter holds only one set of these fields, so each new binding replaces the
 * references from the previous row.
 */
package com.beltabex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltabex.R;

public class ImpsTransactionReportListAdapter_ViewBinding implements Unbinder {
  private ImpsTransactionReportListAdapter target;

  @UiThread
  public ImpsTransactionReportListAdapter_ViewBinding(ImpsTransactionReportListAdapter target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.status, "field 'imageView'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btnupdate, "field 'button'", Button.class);
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textusername, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtaccno, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtbenname, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtbenmobile, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtopenbal, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtamt, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtcharge, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtclosbal, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtdatetime, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtreceitid, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.txtbanktid, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsTransactionReportListAdapter target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.button = null;
    target.textViews = null;
  }
}
