/*
 * Binds ToDeliveredFragment's list and refresh layout from the supplied view and clears both in
 * unbind. Because the search covers only this fragment's inflated view, the ids it shares with the
 * other two order pages each resolve to this page's own views.
 */
package com.pelrirex.meet.order.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds ToDeliveredFragment's order list and its pull-to-refresh layout from the fragment's view.
 */
public class ToDeliveredFragment_ViewBinding implements Unbinder {
  private ToDeliveredFragment target;

  @UiThread
  public ToDeliveredFragment_ViewBinding(ToDeliveredFragment target, View source) {
    this.target = target;

    target.graborderList = Utils.findRequiredViewAsType(source, R.id.graborder_list, "field 'graborderList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToDeliveredFragment target = this.target;
    // Throws when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graborderList = null;
    target.swipeRefreshLayout = null;
  }
}
