/*
 * Binds each Bank record to one list row, copying its bank name, branch, account holder name and
 * card number into the row's text views as they are.
 */
package com.pelrirex.meet.order.ui.financial.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.Bank;

import java.util.List;

/**
 * 银行卡列表适配器;
 * 
 */

public class BankCardItemAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {

	public BankCardItemAdapter(int layoutResId, @Nullable List<Bank> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Bank item) {
		if (helper != null) {
			// Unlike the selection list, this row shows the full card number and does not cut it
			// to its last four digits.
			helper.<TextView> getView(R.id.bank_name).setText(item.getBankName());
			helper.<TextView> getView(R.id.branch_account).setText(item.getBranchAccount());
			helper.<TextView> getView(R.id.account_name).setText(item.getAccountName());
			helper.<TextView> getView(R.id.card_number).setText(item.getCardNumber());
		}
	}
}
