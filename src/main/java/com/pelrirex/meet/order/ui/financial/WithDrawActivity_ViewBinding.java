/*
 * Butter Knife binding for WithDrawActivity: select_date is found once and used both as the
 * mSelectDate field and as the click source for setSelectDate, through a debouncing listener, and
 * balance_list fills the RecyclerView field. unbind clears both fields and detaches the listener,
 * and throws if the bindings were already cleared.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
	private WithDrawActivity target;

	/**
	 * Kept so unbind can remove the click listener from the date label.
	 */
	private View view2131296519;

	@UiThread
	public WithDrawActivity_ViewBinding(WithDrawActivity target) {
		// Without an explicit root, views are looked up in the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the field and the click handler, so a missing view's error names
		// both.
		view = Utils.findRequiredView(source, R.id.select_date, "field 'mSelectDate' and method 'setSelectDate'");
		target.mSelectDate = Utils.castView(view, R.id.select_date, "field 'mSelectDate'", TextView.class);
		view2131296519 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSelectDate();
			}
		});
		target.balanceList = Utils.findRequiredViewAsType(source, R.id.balance_list, "field 'balanceList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WithDrawActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSelectDate = null;
		target.balanceList = null;

		view2131296519.setOnClickListener(null);
		view2131296519 = null;
	}
}
