/*
 * Wires StatisticsActivity's views and search button. The constructors find the start and end date
 * fields, the list, the swipe layout and the header in the decor view or a given source view, and
 * fill the activity's fields. The search view gets a debouncing click listener that calls
 * onSearch. unbind nulls those fields, detaches the listener and clears target, so a second call
 * throws IllegalStateException.
 */
package com.pelrirex.meet.order.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View searchView;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", LinearLayout.class);
    View view;
    // The description names the bound method and appears in the exception thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearch'");
    searchView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps starts a single
    // search.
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
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.historyList = null;
    target.swipeRefreshLayout = null;
    target.historyTitle = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
