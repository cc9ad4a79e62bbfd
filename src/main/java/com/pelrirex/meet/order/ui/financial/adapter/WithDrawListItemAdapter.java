/*
 * Binds withdrawal records to list rows, choosing a date and a status text from the record's
 * status code and always showing the amount and the card information.
 */
package com.pelrirex.meet.order.ui.financial.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.PutCash;

import java.util.List;

/**
 * 提现界面列表适配器;
 * 
 */

public class WithDrawListItemAdapter extends BaseQuickAdapter<PutCash, BaseViewHolder> {

	public WithDrawListItemAdapter(int layoutResId, @Nullable List<PutCash> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PutCash item) {
		if (helper != null) {
			// Status 1 shows the update time with the pending-review text, 2 shows the creation
			// time with the failure text, and 99 shows the creation time with the success text;
			// any other code sets neither the date nor the status text.
			switch (item.getStatus()) {
				case 1:
					helper.<TextView> getView(R.id.put_date).setText(item.getUpdatedAt());
					helper.<TextView> getView(R.id.state).setText("待审核");
					break;
				case 2:
					helper.<TextView> getView(R.id.put_date).setText(item.getCreatedAt());
					helper.<TextView> getView(R.id.state).setText("提现失败");
					break;
				case 99:
					helper.<TextView> getView(R.id.put_date).setText(item.getCreatedAt());
					helper.<TextView> getView(R.id.state).setText("提现成功");
					break;
			}
			// The amount is joined to the label exactly as the record returns it, with no
			// formatting.
			helper.<TextView> getView(R.id.put_money).setText("提现金额：" + item.getAmount());
			helper.<TextView> getView(R.id.bank_card).setText(item.getCardInfo());

		}
	}

}
