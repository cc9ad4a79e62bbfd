/*
 * Butter Knife binding for SelectBankCardActivity: it finds the required card_list RecyclerView in
 * the given root, or in the window's decor view when none is given, and stores it in the activity.
 * unbind nulls that field and throws if called a second time.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class SelectBankCardActivity_ViewBinding implements Unbinder {
	private SelectBankCardActivity target;

	@UiThread
	public SelectBankCardActivity_ViewBinding(SelectBankCardActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SelectBankCardActivity_ViewBinding(SelectBankCardActivity target, View source) {
		this.target = target;

		target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectBankCardActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail.
		this.target = null;

		target.cardList = null;
	}
}
