/*
 * Runs the network calls for the delivery order screens with RxJava: each request reads its
 * parameters from the view, runs on the io scheduler and hands its result back on the main thread.
 * Order lists are paged twenty at a time. onRefresh and onLoadMore set the page and a refresh flag
 * before fetching, and the list callbacks read that flag to tell the view which kind of load
 * finished. The grab and pickup calls send the view's chosen order id and report their result or
 * error message to the view.
 */
package com.pelrirex.meet.order.ui.home;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.ResultBo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公共配送户Fragment加载业务;
 * 
 * */

public class DistributionPresenter implements DistributionContract.IDistributionPresenter {

	/**
	 * One-based page number of the next list request; a refresh resets it to 1.
	 */
	private int page = 1;
	/**
	 * Tells whether the list request in flight is a refresh (true) or a load-more (false); it is
	 * set before each fetch and read in the callbacks.
	 */
	private boolean isRefresh = true;
	/**
	 * Holds only the most recent request, since each call replaces it; unSubscribe cancels that
	 * one.
	 */
	private Subscription mSubscription;
	private DistributionContract.IDistributionView distributionView;
	private Context context;

	public DistributionPresenter(DistributionContract.IDistributionView distributionView, Context context) {
		this.distributionView = distributionView;
		this.context = context;
		isRefresh = true;
	}

	@Override
	public void subscribe() {
	}

	@Override
	public void unSubscribe() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	@Override
	public void graborderList() {
		RequestParameter parameter = new RequestParameter();
		// The state comes from the fragment: the receipt list sends 1 and the pickup list sends 2.
		parameter.setParam("state",distributionView.state());
		parameter.setParam("page",page);
		parameter.setParam("size",20);
		parameter.setToken();
		mSubscription = ApiManager.getApiManager()
				.graborderList(parameter.getMapParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Result<DistributionResultBo>>(
						new RequestCallback<Result<DistributionResultBo>>() {

							@Override
							public void beforeRequest() {
							}

							@Override
							public void requestError(String msg) {
								distributionView.showMessage(msg);
								// A failed load-more gives its page back, so the next one asks again.
								if (!isRefresh) page--;
								// Failure codes are 2 for a refresh and 4 for a load-more, and an
								// empty DistributionResultBo is passed so the view's getList call
								// has an object to read.
								int loadType = isRefresh?2:4;
								distributionView.graborderList(new DistributionResultBo(), loadType);
							}

							@Override
							public void requestComplete() {
							}

							@Override
							public void requestSuccess(Result<DistributionResultBo> data) {
								if (data != null) {
									// Success codes are 1 for a refresh and 3 for a load-more; a
									// null response is not passed on to the view.
									int loadType = isRefresh?1:3;
									distributionView.graborderList(data.getData(),loadType);
								}
							}
						}, context));
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		graborderList();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// The page is advanced before the request and moved back if the request fails.
		page++;
		graborderList();
	}

	@Override
	public void grabOrder() {
		RequestParameter parameter = new RequestParameter();
		// The order id is whatever the view last stored from a click, and this request sends only
		// that id and the token.
		parameter.setParam("orderId",distributionView.orderId());
		parameter.setToken();
		mSubscription = ApiManager.getApiManager()
				.grabOrder(parameter.getMapParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Result<ResultBo>>(
						new RequestCallback<Result<ResultBo>>() {

							@Override
							public void beforeRequest() {
							}

							@Override
							public void requestError(String msg) {
								distributionView.showMessage(msg);
							}

							@Override
							public void requestComplete() {
							}

							@Override
							public void requestSuccess(Result<ResultBo> data) {
								if (data != null) {
									distributionView.grabOrder(data.getData());
								}
							}
						}, context));
	}

	@Override
	public void getOrder() {
		RequestParameter parameter = new RequestParameter();
		parameter.setToken();
		parameter.setParam("orderId",distributionView.orderId());
		// The status also comes from the view, and the pickup fragment sends 4.
		parameter.setParam("status",distributionView.status());

		mSubscription = ApiManager.getApiManager()
				.getOrder(parameter.getMapParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Result<ResultBo>>(
						new RequestCallback<Result<ResultBo>>() {

							@Override
							public void beforeRequest() {
							}

							@Override
							public void requestError(String msg) {
								distributionView.showMessage(msg);
							}

							@Override
							public void requestComplete() {
							}

							@Override
							public void requestSuccess(Result<ResultBo> data) {
								if (data != null) {
									distributionView.getOrder(data.getData());
								}
							}
						}, context));
	}
}
