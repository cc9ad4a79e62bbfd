/*
 * Binds CommissionActivity to its layout with ButterKnife. The constructor finds the balance
 * TextView and the three clickable rows, and forwards each row's clicks to the matching handler
 * method on the activity. unbind undoes all of this, and the three view fields exist so that it
 * can detach the listeners it attached.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  private CommissionActivity target;

  private View view2131296333;

  private View view2131296301;

  private View view2131296609;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // When only the activity is given, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, and the message names the field
    // or method that needed it.
    target.countMoney = Utils.findRequiredViewAsType(source, R.id.count_money, "field 'countMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commission_layout, "method 'setCommissionLayout'");
    view2131296333 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap can't open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommissionLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_layout, "method 'setBankCardLayout'");
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBankCardLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_list_layout, "method 'setWithdrawListLayout'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWithdrawListLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // A second call to unbind throws instead of running again over views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countMoney = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
