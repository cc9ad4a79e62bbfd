/*
 * Binds each Balance record to one row of a list, filling the row's text views with its type, its
 * creation time, the balance after the change and the real amount.
 */
package com.pelrirex.meet.order.ui.financial.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.Balance;

import java.util.List;

/**
 * 流水列表适配器（适用流水界面、钱包界面）;
 * 
 */

public class BalanceListItemAdapter extends BaseQuickAdapter<Balance, BaseViewHolder> {

	public BalanceListItemAdapter(int layoutResId, @Nullable List<Balance> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Balance item) {
		if (helper != null) {
			helper.<TextView> getView(R.id.type).setText(item.getType());
			helper.<TextView> getView(R.id.created_at).setText(item.getCreatedAt());
			// The after-balance gets a fixed label in front of it, while the real amount below is
			// shown as the bare number; both numbers become text through String.valueOf.
			helper.<TextView> getView(R.id.after_balance).setText("余额：" + String.valueOf(item.getAfterBalance()));
			helper.<TextView> getView(R.id.real_mount).setText(String.valueOf(item.getRealAmount()));
		}
	}

}
