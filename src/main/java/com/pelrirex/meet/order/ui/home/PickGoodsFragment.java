/*
 * Shows delivery orders at the pickup stage as a paged list that can be refreshed. It builds a
 * DistributionAdapter of type 2, starts a DistributionPresenter with list state 2, and passes
 * swipe refreshes and load-more requests to it. Tapping a row's button stores that order's id and
 * asks the presenter to report the pickup with status 4. On success the fragment shows the server
 * message and passes index 2 to slideChangeListener.
 */
package com.pelrirex.meet.order.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseFragment;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.common.clike.OnAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 取货;
 * 
 */

public class PickGoodsFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener,
		  BaseQuickAdapter.RequestLoadMoreListener,
		DistributionContract.IDistributionView,OnAdapterClickListener {

	@BindView(R.id.graborder_list)
	RecyclerView graborderList;

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Set by newInstance, or by initView for a fragment that the system restored, so every tab
	 * switch and a grab reuse the shown fragment. Cleared when it is destroyed with its activity.
	 */
	private static PickGoodsFragment pickGoodsFragment;

	private DistributionPresenter distributionPresenter;


	private List<Distribution> distributions;
	private DistributionAdapter distributionsAdapter;
	/**
	 * The list state sent with each list request; it is also the adapter type, which labels the
	 * row buttons for taking goods.
	 */
	private int state = 2;
	/**
	 * Id of the order whose button was tapped last; the presenter reads it through orderId().
	 */
	private String orderId;

	@Override
	public int getLayoutId() {
		return R.layout.distribution_fragment;
	}

	@Override
	public void initView() {
		pickGoodsFragment = this;
		distributions = new ArrayList<>();
		distributionsAdapter = new DistributionAdapter(R.layout.distribution_item, distributions,state);
		distributionsAdapter.openLoadAnimation();
		distributionsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
		graborderList.setLayoutManager(new LinearLayoutManager(getActivity()));
		graborderList.setAdapter(distributionsAdapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		distributionsAdapter.setOnLoadMoreListener(this,graborderList);
		distributionsAdapter.setClickListener(this);
	}

	@Override
	public void initData() {
		// The presenter is created once and reused whenever initData runs again.
		if (distributionPresenter == null) {
			distributionPresenter = new DistributionPresenter(this, mBaseActivity);
		}
		// Reports index 1 through changeItemIndexListener, where the receipt list reports 0.
		changeItemIndexListener.scrollItem(1);
		// The spinner is switched on by hand because the request below is started directly and not
		// by a swipe.
		swipeRefreshLayout.setRefreshing(true);
		distributionPresenter.onRefresh();
	}
	/**
	 * 解决销毁到界面时，还有请求值返回的问题
	 */
	@Override
	public void stopLoad() {
		super.stopLoad();
		if (null != distributionPresenter) {
			distributionPresenter.unSubscribe();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pickGoodsFragment = null;
	}

	public static PickGoodsFragment newInstance() {
		if (pickGoodsFragment == null)
			pickGoodsFragment = new PickGoodsFragment();
		return pickGoodsFragment;
	}

	@Override
	public int state() {
		return state;
	}

	@Override
	public String orderId() {
		return orderId;
	}

	@Override
	public int status() {
		return 4;
	}

	@Override
	public void graborderList(DistributionResultBo distributionResultBo,int loadType) {
		// loadType carries the presenter's code through to setLoadDataResult, and on a failure the
		// list is read from an empty result object.
		setLoadDataResult(distributionsAdapter,swipeRefreshLayout,distributionResultBo.getList(),loadType);
	}

	@Override
	public void grabOrder(ResultBo resultBo) {

	}


	@Override
	public void getOrder(ResultBo resultBo) {
		showMessage(resultBo.getMessage());
		// Runs only after the pickup request succeeded with a non-null response.
		slideChangeListener.onSlideListener(2);
	}

	@Override
	public void onRefresh() {
		distributionPresenter.onRefresh();
	}

	@Override
	public void onLoadMoreRequested() {
		distributionPresenter.onLoadMore();
	}

	@Override
	public void onClick(View view, Object item) {
		// The adapter passes the Distribution bound to the row, so the cast holds for clicks that
		// come from this list.
		Distribution distribution = (Distribution)item;
		orderId = distribution.getId();
		distributionPresenter.getOrder();
	}
}
