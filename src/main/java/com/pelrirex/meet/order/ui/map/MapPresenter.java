/*
 * Runs the map screen's two requests on the io scheduler and delivers their results on the main
 * thread through BaseSubscriber callbacks into IMapView. Each subscription goes into one
 * CompositeSubscription, which unSubscribe clears so that pending requests stop delivering once
 * the screen goes away. The switch request carries the token; the version request does not.
 */
package com.pelrirex.meet.order.ui.map;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.bean.Version;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 接单开关（isStart）和版本检查（getVersion）
 */
public class MapPresenter implements MapContract.IMapPresenter {

    /**
     * Collects every request's subscription; clear() unsubscribes them all but keeps the container
     * usable for later requests.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private MapContract.IMapView mapView;
    /**
     * Passed to BaseSubscriber with each request and used to get the package name.
     */
    private Context context;

    public MapPresenter(MapContract.IMapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void isStart() {
        // The request sends the token and the wanted state, 1 or 0, which is read from the switch
        // at the moment isStart is called.
        RequestParameter parameter = new RequestParameter();
        parameter.setToken();
        parameter.setParam("isStart", mapView.startState());
        Subscription subscription = ApiManager.getApiManager().isStart(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<ResultBo>>(new RequestCallback<Result<ResultBo>>() {
                    @Override
                    public void beforeRequest() {
                        // Progress is shown before the request and hidden on both error and
                        // completion.
                        mapView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        mapView.hideProgress();
                        mapView.isStartFail(msg);
                    }

                    @Override
                    public void requestComplete() {
                        mapView.hideProgress();
                    }

                    @Override
                    public void requestSuccess(Result<ResultBo> data) {
                        // A null result is ignored. A non-null one is passed on even when its data
                        // is null, and isStartSuccess checks for that.
                        if (data != null) {
                            mapView.isStartSuccess(data.getData());
                        }
                    }
                }, context));
        mSubscriptions.add(subscription);
    }

    @Override
    public void getVersion() {
        RequestParameter parameter = new RequestParameter();
        // The server is asked by package name only, and no token is added.
        parameter.setParam("packageName", context.getPackageName());
        Subscription subscription = ApiManager.getApiManager().getVersion(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Version>>(new RequestCallback<Result<Version>>() {
                    @Override
                    public void beforeRequest() {
                    }

                    @Override
                    public void requestError(String msg) {
                        // 检查不到新版本时不打扰用户
                    }

                    @Override
                    public void requestComplete() {
                    }

                    @Override
                    public void requestSuccess(Result<Version> data) {
                        // Only a result that has data reaches the view, so a failed or empty check
                        // shows nothing.
                        if (data != null && data.getData() != null) {
                            mapView.getVersion(data.getData());
                        }
                    }
                }, context));
        mSubscriptions.add(subscription);
    }
}
