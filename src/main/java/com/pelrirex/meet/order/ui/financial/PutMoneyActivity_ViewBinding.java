/*
 * Butter Knife binding for PutMoneyActivity: the constructor looks up each annotated view in the
 * given root, fails if a required one is missing, stores it in the activity's fields and attaches
 * debouncing click listeners that call the activity's handler methods. unbind reverses this once,
 * nulling the activity's view fields and removing the three listeners; a second call throws.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class PutMoneyActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null target marks the bindings as already released.
	 */
	private PutMoneyActivity target;

	/**
	 * The clicked views are kept here so unbind can detach their listeners after the activity's
	 * fields are cleared.
	 */
	private View view2131296518;
	private View view2131296291;
	private View view2131296484;

	@UiThread
	public PutMoneyActivity_ViewBinding(PutMoneyActivity target) {
		// Without an explicit root, views are looked up in the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PutMoneyActivity_ViewBinding(final PutMoneyActivity target, View source) {
		this.target = target;

		View view;
		target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", TextView.class);
		target.bankCardNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_number, "field 'bankCardNumber'", TextView.class);
		target.putMoney = Utils.findRequiredViewAsType(source, R.id.put_money, "field 'putMoney'", EditText.class);
		target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
		target.nullCardAdd = Utils.findRequiredViewAsType(source, R.id.null_card_add, "field 'nullCardAdd'", TextView.class);
		// One lookup serves both the field and the click handler, so the error text names both.
		view = Utils.findRequiredView(source, R.id.select_card_layout, "field 'selectCardLayout' and method 'setSelectCardLayout'");
		target.selectCardLayout = Utils.castView(view, R.id.select_card_layout, "field 'selectCardLayout'", RelativeLayout.class);
		view2131296518 = view;
		// Butter Knife's debouncing listener drops a click that arrives right after another, so
		// one quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSelectCardLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.apply_cash, "field 'applyCash' and method 'setOnApplyCash'");
		target.applyCash = Utils.castView(view, R.id.apply_cash, "field 'applyCash'", Button.class);
		view2131296291 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnApplyCash();
			}
		});
		// put_all_money has no field in the activity; only its click listener is bound.
		view = Utils.findRequiredView(source, R.id.put_all_money, "method 'setOnPutAllMoney'");
		view2131296484 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setOnPutAllMoney();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PutMoneyActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bankCardName = null;
		target.bankCardNumber = null;
		target.putMoney = null;
		target.allMoney = null;
		target.nullCardAdd = null;
		target.selectCardLayout = null;
		target.applyCash = null;

		view2131296518.setOnClickListener(null);
		view2131296518 = null;
		view2131296291.setOnClickListener(null);
		view2131296291 = null;
		view2131296484.setOnClickListener(null);
		view2131296484 = null;
	}
}
