/*
 * Finds AddBankCardActivity's three text fields, the bank chooser and the add button, and routes
 * clicks on the last two to setSelectBank and setAddBankCard. The clicked views are kept in fields
 * of their own so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.pelrirex.meet.order.ui.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds the four card fields and the two clicks: the bank chooser and the add button.
 */
public class AddBankCardActivity_ViewBinding implements Unbinder {
	private AddBankCardActivity target;

	/**
	 * Held only so that unbind can remove the click listeners; the activity's own fields are
	 * nulled separately.
	 */
	private View selectBankView;
	private View addBankCardView;

	@UiThread
	public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
		this.target = target;

		View view;
		target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", EditText.class);
		target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditText.class);
		// One lookup serves both the field and the click, so if the view is missing the failure
		// message names both.
		view = Utils.findRequiredView(source, R.id.selec_bank, "field 'selectBank' and method 'setSelectBank'");
		target.selectBank = Utils.castView(view, R.id.selec_bank, "field 'selectBank'", TextView.class);
		selectBankView = view;
		// The debouncing listener drops a quick second tap, so a double tap calls setSelectBank
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSelectBank();
			}
		});
		view = Utils.findRequiredView(source, R.id.add_bank_card, "field 'addBankCard' and method 'setAddBankCard'");
		target.addBankCard = Utils.castView(view, R.id.add_bank_card, "field 'addBankCard'", Button.class);
		addBankCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setAddBankCard();
			}
		});
		// Looked up last, but the order does not matter, because each lookup fails on its own
		// missing id.
		target.branchAccount = Utils.findRequiredViewAsType(source, R.id.branch_account, "field 'branchAccount'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddBankCardActivity target = this.target;
		// Throws on a second unbind, since the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.accountName = null;
		target.cardNumber = null;
		target.selectBank = null;
		target.addBankCard = null;
		target.branchAccount = null;

		// The listeners are removed so that the views no longer hold the activity through the
		// anonymous listeners.
		selectBankView.setOnClickListener(null);
		selectBankView = null;
		addBankCardView.setOnClickListener(null);
		addBankCardView = null;
	}
}
