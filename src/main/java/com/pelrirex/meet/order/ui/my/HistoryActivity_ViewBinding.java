/*
 * Connects HistoryActivity's layout to its fields. The constructor looks up six views by id, casts
 * each one to its declared type, and wires clicks on the search view to onSearch through a
 * debouncing listener. unbind reverses this: it nulls the six fields and detaches the listener.
 * Every lookup is required, so a layout missing any of these ids throws during construction.
 * unbind may run only once.
 */
package com.pelrirex.meet.order.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds HistoryActivity's views and the search click; every view is required.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  private HistoryActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View searchView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches the whole window, so the activity must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.orderCount, "field 'orderCount'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearch'");
    searchView = view;
    // The debouncing listener drops a click until the previous click's main-looper post has run,
    // so a fast double tap calls onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.orderCount = null;
    target.totalPrice = null;
    target.historyList = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
