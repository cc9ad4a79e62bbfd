/*
 * Connects BalanceOfPyDetailActivity's fields to views found in a layout and routes clicks on the
 * date text to setSelectDate. The binding holds the target until unbind, which clears the bound
 * fields and the click listener. unbind can run only once.
 */
package com.pelrirex.meet.order.ui.financial;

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

public class BalanceOfPyDetailActivity_ViewBinding implements Unbinder {
  private BalanceOfPyDetailActivity target;

  private View selectDateView;

  @UiThread
  public BalanceOfPyDetailActivity_ViewBinding(BalanceOfPyDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceOfPyDetailActivity_ViewBinding(final BalanceOfPyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is absent, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.select_date, "field 'mSelectDate' and method 'setSelectDate'");
    target.mSelectDate = Utils.castView(view, R.id.select_date, "field 'mSelectDate'", TextView.class);
    selectDateView = view;
    // Ignores repeated clicks in quick succession before calling setSelectDate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectDate();
      }
    });
    target.balanceList = Utils.findRequiredViewAsType(source, R.id.balance_list, "field 'balanceList'", RecyclerView.class);
    target.balanceListLayout = Utils.findRequiredViewAsType(source, R.id.balance_list_layout, "field 'balanceListLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceOfPyDetailActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectDate = null;
    target.balanceList = null;
    target.balanceListLayout = null;

    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
