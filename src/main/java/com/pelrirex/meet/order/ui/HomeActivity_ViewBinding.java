/*
 * Looks up the two views HomeActivity uses, stores them in its fields, and nulls them again in
 * unbind.
 */
package com.pelrirex.meet.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds HomeActivity's grouped order list and the layout that holds it.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // An activity is searched from its window's decor view, so ids anywhere in the content layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if R.id.list is missing or is not a RecyclerView.
    target.mOrderItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mOrderItemRecyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderItemRecyclerView = null;
    target.linearLayout = null;
  }
}
