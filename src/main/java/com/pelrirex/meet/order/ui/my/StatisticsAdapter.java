/*
 * Binds each Statistics item to a statistics_item row, writing its address, order count,
 * distribution commission and title into four TextViews. BaseQuickAdapter calls convert once per
 * row, and the list passed to the constructor is the data that StatisticsActivity fills.
 */
package com.pelrirex.meet.order.ui.my;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.Statistics;

import java.util.List;

public class StatisticsAdapter extends BaseQuickAdapter<Statistics, BaseViewHolder> {

    public StatisticsAdapter(int layoutResId, @Nullable List<Statistics> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Statistics item) {
        if (helper != null) {
            ((TextView) helper.getView(R.id.address)).setText(item.getAddress());
            ((TextView) helper.getView(R.id.order_count)).setText(item.getOrderCount());
            ((TextView) helper.getView(R.id.distribution_commission)).setText(item.getDistributionExtract());
            ((TextView) helper.getView(R.id.shop_name)).setText(item.getTitle());
        }
    }
}
