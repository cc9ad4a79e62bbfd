/*
 * Fetches order history when type is 1, and statistics for any other type, for the view's date
 * range at twenty rows per page. The request runs on an IO thread and its results arrive on the
 * main thread. onRefresh and onLoadMore set page and isRefresh and then call the query chosen by
 * type, which reads page and the range at call time. Callbacks turn the outcome into a load code
 * (1 or 3 on success, 2 or 4 on failure, refresh first) and pass it to the view. Only the latest
 * subscription is kept, and unSubscribe cancels it.
 */
package com.pelrirex.meet.order.ui.my;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.HistoryResultBo;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.StatisticsResultBo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryPresenter implements HistoryContract.IHistoryPresenter {

    private HistoryContract.IHistoryView historyView;

    /**
     * Page number starting at 1; reset by onRefresh, advanced by onLoadMore, moved back when that fails.
     */
    private int page;

    /**
     * Set by onRefresh and onLoadMore and read later inside callbacks, so a response is labelled
     * by the most recent trigger.
     */
    private boolean isRefresh;

    /**
     * Replaced by each query, so only the most recent request can be cancelled.
     */
    private Subscription mSubscription;

    private Context context;

    /**
     * A value of 1 selects historyOrderList; any other value selects myCensusList.
     */
    private int type;

    public HistoryPresenter(HistoryContract.IHistoryView historyView, Context context, int type) {

        this.historyView = historyView;
        this.context = context;
        this.type = type;

    }

    /**
     * Nothing starts here; queries run only from onRefresh or onLoadMore.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

        // Skips presenters that never sent a request and subscriptions that are already cancelled.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void historyOrderList() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setToken();
        // page and the range are read now, so a date changed after this call applies only from the
        // next request.
        requestParameter.setParam("page", page);
        requestParameter.setParam("size", 20);
        requestParameter.setParam("beginTime", historyView.beginTime());
        requestParameter.setParam("endTime", historyView.endTime());

        // Network work runs on Schedulers.io() and callbacks on the Android main thread, which
        // lets them update views.
        mSubscription = ApiManager.getApiManager().historyOrderList(requestParameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new RequestCallback<Result<HistoryResultBo>>() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void requestError(String errorMsg) {
                        historyView.showMessage(errorMsg);
                        // A failed load-more gives its page back, so the next one asks again.
                        if (!isRefresh) page--;

                        // The failure code is 2 after a refresh and 4 after load-more; the empty
                        // bean gives the view a non-null result to pass on.
                        int loadResult = isRefresh ? 2 : 4;

                        historyView.historyOrderList(new HistoryResultBo(), loadResult);
                    }

                    /**
                     * 完成
                     */
                    @Override
                    public void requestComplete() {

                    }

                    @Override
                    public void requestSuccess(Result<HistoryResultBo> result) {
                        if (result != null) {
                            // The success code is 1 for refresh and 3 for load-more; a null Result
                            // skips the view call.
                            int loadResult = isRefresh ? 1 : 3;

                            historyView.historyOrderList(result.getData(), loadResult);
                        }
                    }
                }, context));
    }

    @Override
    public void myCensusList() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setToken();
        requestParameter.setParam("page", page);
        requestParameter.setParam("size", 20);
        requestParameter.setParam("beginTime", historyView.beginTime());
        requestParameter.setParam("endTime", historyView.endTime());

        mSubscription = ApiManager.getApiManager().myCensusList(requestParameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new RequestCallback<Result<StatisticsResultBo>>() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void requestError(String errorMsg) {
                        historyView.showMessage(errorMsg);
                        // The same rollback as the history query: if load-more for page 3 fails,
                        // page goes back to 2, so the next load-more asks for 3 again.
                        if (!isRefresh) page--;

                        int loadResult = isRefresh ? 2 : 4;

                        historyView.myCensusList(new StatisticsResultBo(), loadResult);
                    }

                    /**
                     * 完成
                     */
                    @Override
                    public void requestComplete() {

                    }

                    @Override
                    public void requestSuccess(Result<StatisticsResultBo> result) {
                        if (result != null) {
                            int loadResult = isRefresh ? 1 : 3;

                            historyView.myCensusList(result.getData(), loadResult);
                        }
                    }
                }, context));

    }

    @Override
    public void onRefresh() {
        // isRefresh must be set before the query is sent, because the callbacks read it later.
        this.isRefresh = true;

        // A refresh restarts at the first page, whatever page load-more had reached.
        page = 1;

        if (type == 1) {
            historyOrderList();
        } else {
            myCensusList();
        }
    }

    @Override
    public void onLoadMore() {

        this.isRefresh = false;

        // For example, after a refresh page is 1; the first load-more sends 2, and if it fails,
        // requestError brings page back to 1.
        page ++;

        if (type == 1) {
            historyOrderList();
        } else {
            myCensusList();
        }
    }
}
