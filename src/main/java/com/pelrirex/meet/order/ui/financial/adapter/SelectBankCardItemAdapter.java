/*
 * Binds bank cards to rows of a single-choice list. Each row shows the bank name, a short label
 * built from the card's last four digits, and a selected or unselected icon, chosen by whether the
 * row's position matches the stored selection.
 */
package com.pelrirex.meet.order.ui.financial.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.Bank;

import java.util.List;

/**
 * 绑定银行卡界面中银行卡列表适配器;
 * 
 */

public class SelectBankCardItemAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {

	/**
	 * Adapter position of the chosen row. It starts at 0, so the first row shows as selected until
	 * setSelect is called.
	 */
	private int selectedPosition;

	public SelectBankCardItemAdapter(int layoutResId, @Nullable List<Bank> data) {
		super(layoutResId, data);
	}

	public void setSelect(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Rebinds every visible row, so the old row loses the selected icon and the new one gains
		// it.
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, Bank item) {
		if (helper != null) {
			helper.<TextView> getView(R.id.bank_name).setText(item.getBankName());
			String cardNumber = item.getCardNumber();
			// A card number ending in 5678 gives the label 尾号5678储蓄卡, while a number shorter than
			// four characters shows 0000 in its place.
			if(cardNumber.length()>=4){
				cardNumber = cardNumber.substring(cardNumber.length()-4,cardNumber.length());
			}else{
				cardNumber = "0000";
			}
			helper.<TextView> getView(R.id.branch_account).setText("尾号"+cardNumber+"储蓄卡");
			ImageView selectImg = helper.getView(R.id.select_img);
			if (selectedPosition == helper.getLayoutPosition()) {
				selectImg.setBackgroundResource(R.mipmap.select);
			} else {
				selectImg.setBackgroundResource(R.mipmap.un_select);
			}
		}
	}
}
