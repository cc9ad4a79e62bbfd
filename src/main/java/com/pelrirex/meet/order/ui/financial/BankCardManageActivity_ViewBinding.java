/*
 * Binds BankCardManageActivity's card list from the window's decor view and clears it in unbind.
 * There are no click bindings, so this class keeps no views besides the target.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds only the card list; the add button is the title bar's image, set up by the activity.
 */
public class BankCardManageActivity_ViewBinding implements Unbinder {
	private BankCardManageActivity target;

	@UiThread
	public BankCardManageActivity_ViewBinding(BankCardManageActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BankCardManageActivity_ViewBinding(BankCardManageActivity target, View source) {
		this.target = target;

		// Fails if card_list is missing or is not a RecyclerView.
		target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BankCardManageActivity target = this.target;
		// Unbinding twice throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cardList = null;
	}
}
