/*
 * Binds each Distribution in the history list to a history_item row, writing its id, pay time,
 * address and consignee address into four TextViews. BaseQuickAdapter calls convert once per row,
 * and the list passed to the constructor is the data that HistoryActivity fills.
 */
package com.pelrirex.meet.order.ui.my;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.Distribution;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<Distribution, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, @Nullable List<Distribution> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Distribution item) {

        if (helper != null) {
            ((TextView) helper.getView(R.id.order_number)).setText(item.getId());
            ((TextView) helper.getView(R.id.order_date)).setText(item.getPayTime());
            ((TextView) helper.getView(R.id.take_a_distance_address)).setText(item.getAddress());
            ((TextView) helper.getView(R.id.send_a_distance_address)).setText(item.getConsigneeAddress());
        }
    }
}
