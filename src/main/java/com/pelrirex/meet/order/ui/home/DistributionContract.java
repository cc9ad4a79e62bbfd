/*
 * Pairs the view and presenter interfaces for the delivery order screens. The view supplies the
 * list state, the chosen order id and the status the presenter sends, and it receives list pages,
 * grab results and pickup results back.
 */
package com.pelrirex.meet.order.ui.home;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.ResultBo;

/**
 * 首页Fragment基类契约类;
 * 
 * */

public class DistributionContract {

	public interface IDistributionView extends BaseView {

		int state();

		String orderId();

		int status();
		
		/**
		 * loadType uses the presenter's codes: 1 is a refresh success, 2 a refresh failure, 3 a
		 * load-more success and 4 a load-more failure.
		 */
		void graborderList(DistributionResultBo distributionResultBo,int loadType);

		void grabOrder(ResultBo resultBo);
		
		void getOrder(ResultBo resultBo);

	}

	interface IDistributionPresenter extends BasePresenter {

		void graborderList();
		
		void grabOrder();

		void onRefresh();

		void onLoadMore();
		
		void getOrder();
	}


}
