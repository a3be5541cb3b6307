/*
 * Connects UserDetailActivity's annotated fields to views: each id is looked up under a source
 * view, checked against the expected class and assigned. The three list fields are built in the
 * exact order UserDetailActivity indexes them. unbind nulls every field and detaches from the
 * target, so it may be called only once.
 */
package com.lanbefen.multitechsolution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbefen.multitechsolution.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type; the quoted string supplies that name.
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // List position follows argument order: header, nav_icon and header2 become indices 0, 1 and
    // 2.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.header, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.header2, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_title2, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textname, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.testmail, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textfirmname, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textaddress, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textlogout, "field 'textViews'", TextView.class));
    target.relativeLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.anim_toolbar, "field 'relativeLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout2, "field 'relativeLayouts'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so this binding no longer holds the activity.
    this.target = null;

    target.app_bar_layout = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.imageViews = null;
    target.textViews = null;
    target.relativeLayouts = null;
  }
}
