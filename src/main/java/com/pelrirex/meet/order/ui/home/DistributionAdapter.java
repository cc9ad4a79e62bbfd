/*
 * Binds delivery orders to list rows. It fills in the order number, delivery fee, payment time and
 * both addresses, turns the pickup and delivery coordinates into distance text through
 * OrderApplication.getDistance, and labels the row's action button by the list type it was built
 * with. Clicks on that button are passed, together with the row's Distribution, to a listener that
 * the hosting fragment sets, and that listener decides what the action does.
 */
package com.pelrirex.meet.order.ui.home;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.common.clike.OnAdapterClickListener;
import com.pelrirex.meet.order.utils.CommonUtil;

import java.util.List;

/**
 * 配送订单RecyclerView 适配器;
 * 
 */

public class DistributionAdapter extends BaseQuickAdapter<Distribution, BaseViewHolder> {

	/**
	 * Receives button clicks along with the clicked order; while it is null, clicks are ignored.
	 */
	private OnAdapterClickListener clickListener;
	/**
	 * List type fixed at construction: 1 labels the button for grabbing, 2 for taking goods and 3
	 * for delivered.
	 */
	private int type;
	
	public DistributionAdapter(int layoutResId, @Nullable List<Distribution> data,int type) {
		super(layoutResId, data);
		this.type = type;
	}

	@Override
	protected void convert(BaseViewHolder helper, final Distribution distribution) {
		if (helper != null) {
			helper.<TextView> getView(R.id.order_number).setText(distribution.getId());
			// The fee sits between a label and the yuan unit, so a fee of 5 becomes 配送费：5元.
			helper.<TextView> getView(R.id.order_distribution_price).setText("配送费："+distribution.getDeliveryFee()+"元");
			helper.<TextView> getView(R.id.order_date).setText(distribution.getPayTime());
			helper.<TextView> getView(R.id.take_a_distance_address).setText(distribution.getTitle()+" "+distribution.getAddress());
			helper.<TextView> getView(R.id.send_a_distance_address).setText(distribution.getConsigneeAddress());
			double takeLat = 0;
			double takeLng = 0;
			double sendLat = 0;
			
			double sendLng = 0;
			// A missing or unparsable coordinate leaves all four coordinates at zero. The first three
			// are reset in the catch block. sendLng is parsed last, so it is never assigned when a parse
			// fails.
			try {
				takeLat = Double.parseDouble(distribution.getLatitude());
				takeLng = Double.parseDouble(distribution.getLongitude());
				sendLat = Double.parseDouble(distribution.getConsigneeAddressLat());
				sendLng = Double.parseDouble(distribution.getConsigneeAddressLng());
			} catch (NumberFormatException | NullPointerException e) {
				takeLat = 0;
				takeLng = 0;
				sendLat = 0;
			}
			// The pickup distance uses the order's own latitude and longitude, and the delivery
			// distance below uses the consignee coordinates.
			helper.<TextView> getView(R.id.take_a_distance_number).setText(OrderApplication.getDistance(new LatLng(takeLat, takeLng)));
			helper.<TextView> getView(R.id.send_a_distance_number).setText(OrderApplication.getDistance(new LatLng(sendLat, sendLng)));
			Button goTake = helper.getView(R.id.go_take);
			switch (type) {
				case 1:
					goTake.setVisibility(View.VISIBLE);
					goTake.setText(CommonUtil.getString(R.string.robbing));
					break;
				case 2:
					goTake.setVisibility(View.VISIBLE);
					goTake.setText(CommonUtil.getString(R.string.take_goods));
					break;
				case 3:
					goTake.setVisibility(View.VISIBLE);
					goTake.setText(CommonUtil.getString(R.string.delivered));
					break;
			}
			// A new listener is attached on every bind, so a recycled view always reports the
			// order it currently shows; the final parameter lets the anonymous class capture that
			// order.
			helper.getView(R.id.go_take).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(clickListener!=null){
						clickListener.onClick(v, distribution);
					}
				}
			});
		}
	}

	public void setClickListener(OnAdapterClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
