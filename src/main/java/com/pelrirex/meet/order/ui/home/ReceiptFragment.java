/*
 * Shows delivery orders that are open for grabbing as a paged list that can be refreshed. It
 * builds a DistributionAdapter of type 1, starts a DistributionPresenter with list state 1, and
 * passes swipe refreshes and load-more requests to it. Tapping a row's button stores that order's
 * id and asks the presenter to grab it. On success the fragment shows the server message and
 * passes index 1 to slideChangeListener.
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
 * 接单;
 * 
 */

public class ReceiptFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener,
		  BaseQuickAdapter.RequestLoadMoreListener,
		DistributionContract.IDistributionView,OnAdapterClickListener {

	@BindView(R.id.graborder_list)
	RecyclerView graborderList;

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Set by newInstance, so every tab switch reuses the same fragment. Cleared when it is destroyed
	 * with its activity.
	 */
	private static ReceiptFragment receiptFragment;

	private DistributionPresenter distributionPresenter;


	private List<Distribution> distributions;
	private DistributionAdapter distributionsAdapter;
	/**
	 * The list state sent with each list request; it is also the adapter type, which labels the
	 * row buttons for grabbing.
	 */
	private int state = 1;
	/**
	 * Id of the order whose button was tapped last; the presenter's grabOrder sends it.
	 */
	private String orderId;

	@Override
	public int getLayoutId() {
		return R.layout.distribution_fragment;
	}

	@Override
	public void initView() {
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
		if (distributionPresenter == null) {
			distributionPresenter = new DistributionPresenter(this, mBaseActivity);
		}
		swipeRefreshLayout.setRefreshing(true);
		// The refresh is started here directly, so the spinner is switched on by hand first, and
		// tab index 0 is reported after the request is issued.
		distributionPresenter.onRefresh();
		changeItemIndexListener.scrollItem(0);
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
		receiptFragment = null;
	}

	public static ReceiptFragment newInstance() {
		if (receiptFragment == null)
			receiptFragment = new ReceiptFragment();
		return receiptFragment;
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
		// grabOrder does not send this value, since it uses only the order id and the token; only
		// getOrder reads a status.
		return 0;
	}

	@Override
	public void graborderList(DistributionResultBo distributionResultBo,int loadType) {
		setLoadDataResult(distributionsAdapter,swipeRefreshLayout,distributionResultBo.getList(),loadType);
	}

	@Override
	public void grabOrder(ResultBo resultBo) {
		// Runs only after the grab request succeeded with a non-null response.
		showMessage(resultBo.getMessage());
		slideChangeListener.onSlideListener(1);
	}


	@Override
	public void getOrder(ResultBo resultBo) {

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
		Distribution distribution = (Distribution)item;
		// The id has to be stored before grabOrder runs, because the presenter reads it back
		// through orderId().
		orderId = distribution.getId();
		distributionPresenter.grabOrder();
	}
}
