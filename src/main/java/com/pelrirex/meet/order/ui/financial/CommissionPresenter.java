/*
 * Runs the network requests behind the financial screens and hands each result back to the view it
 * was built with. Each constructor stores one view and the context, and only the methods that use
 * that view may be called, because the other view fields stay null. Every request builds a
 * RequestParameter, runs the ApiManager call on the io scheduler, observes on the main thread, and
 * reports through a BaseSubscriber whose callback shows progress and errors and forwards the data.
 * All requests share mSubscription, and the balance paging also keeps page and isRefresh from one
 * call to the next.
 */
package com.pelrirex.meet.order.ui.financial;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.AccountMoney;
import com.pelrirex.meet.order.bean.BalanceResultBo;
import com.pelrirex.meet.order.bean.Bank;
import com.pelrirex.meet.order.bean.PutCash;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.ResultBo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommissionPresenter implements CommissionContract.ICommissionPresenter,
        CommissionContract.IBankCardPresenter,
        CommissionContract.IBalancePresenter,
        CommissionContract.IWithDrawPresenter,
        CommissionContract.IAddBankCardPresenter {

    /**
     * Overwritten by each request, so unSubscribe can reach only the most recent one; an earlier
     * call still in flight is no longer held here.
     */
    private Subscription mSubscription;
    private Context context;

    private CommissionContract.ICommissionView commissionView;
    private CommissionContract.IBankCardView bankCardView;
    private CommissionContract.IBalanceView balanceView;
    private CommissionContract.IWithDrawView withDrawView;
    private CommissionContract.IAddBankCardView iAddBankCardView;

    /**
     * Current page of the balance list. onRefresh sets it to 1 and onLoadMore raises it before
     * each balance request.
     */
    private int page;
    /**
     * Picks which state codes the balance callbacks report. It is read when the response arrives,
     * so it reflects the latest onRefresh or onLoadMore call.
     */
    private boolean isRefresh;

    /**
     * For the commission screen: only getAccountMoney may be called on this instance.
     */
    public CommissionPresenter(CommissionContract.ICommissionView commissionView, Context context) {

        this.commissionView = commissionView;
        this.context = context;

    }

    /**
     * For the bank card screen: getAllBank, applyCash and delBankCard all report to bankCardView.
     */
    public CommissionPresenter(CommissionContract.IBankCardView bankCardView, Context context) {
        this.bankCardView = bankCardView;
        this.context = context;
    }

    /**
     * For the balance history screen: drive it through onRefresh and onLoadMore, which set page
     * before they call balanceListForPage.
     */
    public CommissionPresenter(CommissionContract.IBalanceView balanceView, Context context) {
        this.balanceView = balanceView;
        this.context = context;
    }

    /**
     * For the withdrawal history screen: only withdrawCashList uses withDrawView.
     */
    public CommissionPresenter(CommissionContract.IWithDrawView withDrawView, Context context) {
        this.withDrawView = withDrawView;
        this.context = context;
    }

    /**
     * For the add-card screen: only addBandCard uses iAddBankCardView.
     */
    public CommissionPresenter(CommissionContract.IAddBankCardView iAddBankCardView, Context context) {
        this.iAddBankCardView = iAddBankCardView;
        this.context = context;
    }

    /**
     * Starts nothing; each screen triggers its own request by calling a presenter method.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Skips the call when no request has run yet or when the last one has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void getAllBank() {
        RequestParameter parameter = new RequestParameter();
        // Every request here sends the token, and all of them except getAccountMoney also send the
        // user id.
        parameter.setUserId();
        parameter.setToken();
        mSubscription = ApiManager.getApiManager().getAllBank(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<List<Bank>>>(new RequestCallback<Result<List<Bank>>>() {
                    @Override
                    public void beforeRequest() {
                        // Progress is shown in beforeRequest and hidden in both requestError and
                        // requestComplete, so it is cleared whichever of those two ends the call.
                        bankCardView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        bankCardView.hideProgress();
                        bankCardView.showMessage(msg);
                    }

                    @Override
                    public void requestComplete() {

                        bankCardView.hideProgress();
                    }

                    @Override
                    public void requestSuccess(Result<List<Bank>> data) {
                        // A null result is dropped: the view is not called and keeps whatever it
                        // showed before.
                        if (data != null) {
                            bankCardView.getAllBank(data.getData());
                        }
                    }
                },context));
    }

    @Override
    public void applyCash() {
        RequestParameter parameter = new RequestParameter();
        parameter.setUserId();
        parameter.setToken();
        // Both values are read from the view while the request is built, and this method sends
        // them on without checking them.
        parameter.setParam("bankId",bankCardView.getBankId());
        parameter.setParam("amount",bankCardView.getAmount());
        mSubscription = ApiManager.getApiManager().applyCash(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<ResultBo>>(new RequestCallback<Result<ResultBo>>() {
                    @Override
                    public void beforeRequest() {
                        bankCardView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        bankCardView.hideProgress();
                        bankCardView.showMessage(msg);
                    }

                    @Override
                    public void requestComplete() {

                        bankCardView.hideProgress();
                    }

                    @Override
                    public void requestSuccess(Result<ResultBo> data) {
                        if (data != null) {
                            bankCardView.applyCash(data.getData());
                        }
                    }
                },context));
    }

    @Override
    public void delBankCard() {
        RequestParameter parameter = new RequestParameter();
        parameter.setUserId();
        parameter.setToken();
        // The same getter as in applyCash, sent here under the key "id" to name the card to
        // delete.
        parameter.setParam("id", bankCardView.getBankId());

        mSubscription = ApiManager.getApiManager().delBankCard(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<ResultBo>>(new RequestCallback<Result<ResultBo>>() {
                    @Override
                    public void beforeRequest() {
                        bankCardView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        bankCardView.hideProgress();
                        bankCardView.showMessage(msg);
                    }

                    @Override
                    public void requestComplete() {

                        bankCardView.hideProgress();
                    }

                    @Override
                    public void requestSuccess(Result<ResultBo> data) {
                        if (data != null) {
                            bankCardView.delBankCard(data.getData());
                        }
                    }
                },context));
    }


    @Override
    public void getAccountMoney() {
        RequestParameter parameter = new RequestParameter();
        // Only the token is sent; this request carries no user id.
        parameter.setToken();
        mSubscription = ApiManager.getApiManager().getAccountMoney(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<AccountMoney>>(new RequestCallback<Result<AccountMoney>>() {
                    @Override
                    public void beforeRequest() {
                        // Uses commissionView, so this instance must come from the ICommissionView
                        // constructor.
                        commissionView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        commissionView.hideProgress();
                        commissionView.showMessage(msg);
                    }

                    @Override
                    public void requestComplete() {
                        commissionView.hideProgress();

                    }

                    @Override
                    public void requestSuccess(Result<AccountMoney> data) {
                        if (data != null) {
                            commissionView.getAccountMoney(data.getData());
                        }
                    }
                }, context));
    }

    @Override
    public void balanceListForPage() {
        RequestParameter parameter = new RequestParameter();
        parameter.setUserId();
        parameter.setToken();
        // The page comes from the field: it is 0 if neither onRefresh nor onLoadMore has run yet,
        // and otherwise the value they last set.
        parameter.setParam("page", page);
        // A fixed page size of 20 rows per request.
        parameter.setParam("size", 20);
        parameter.setParam("searchTime", balanceView.getSearchTime());

        mSubscription = ApiManager.getApiManager().balanceListForPage(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<BalanceResultBo>>(new RequestCallback<Result<BalanceResultBo>>() {
                    @Override
                    public void beforeRequest() {
                    }

                    @Override
                    public void requestError(String msg) {

                        balanceView.showMessage(msg);
                        // A failed load-more gives its page back, so the next one asks again.
                        if (!isRefresh) page--;
                        //失败状态：刷新为2，加载更多为4
                        int state = isRefresh ? 2 : 4;
                        // An empty BalanceResultBo is passed so the view still gets a call with
                        // state 2 or 4 when the request fails.
                        balanceView.balanceListForPage(new BalanceResultBo(), state);

                    }

                    @Override
                    public void requestComplete() {
                    }

                    @Override
                    public void requestSuccess(Result<BalanceResultBo> data) {
                        if (data != null) {

                            //成功状态：刷新为1，加载更多为3
                            int state = isRefresh ? 1 : 3;
                            // Example: onRefresh followed by a success reports state 1 for page 1,
                            // and a later onLoadMore that succeeds reports state 3 for page 2.
                            balanceView.balanceListForPage(data.getData(), state);
                        }
                    }
                }, context));
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Restarts at page 1, which drops any pages reached through load-more.
        page = 1;
        balanceListForPage();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Raised before the request is sent, for example from 1 to 2; if the request fails,
        // requestError puts it back to 1.
        page++;
        balanceListForPage();
    }

    @Override
    public void withdrawCashList() {
        RequestParameter parameter = new RequestParameter();
        parameter.setUserId();
        parameter.setToken();
        // The search time is the only filter on this list, and the list is not paged.
        parameter.setParam("searchTime", withDrawView.getSearchTime());
        mSubscription = ApiManager.getApiManager().withdrawCashList(parameter.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<List<PutCash>>>(new RequestCallback<Result<List<PutCash>>>() {
                    @Override
                    public void beforeRequest() {
                    }

                    @Override
                    public void requestError(String msg) {
                        withDrawView.showMessage(msg);
                        // On failure the view still gets a withdrawCashList call, with an empty
                        // list.
                        withDrawView.withdrawCashList(new ArrayList<>());
                    }

                    @Override
                    public void requestComplete() {

                    }

                    @Override
                    public void requestSuccess(Result<List<PutCash>> data) {
                        if (data != null) {

                            withDrawView.withdrawCashList(data.getData());
                        }
                    }
                }, context));
    }

    @Override
    public void addBandCard() {
        // AddBankCardCheckText.check decides whether the request is sent at all. When it returns
        // false, this method sends nothing, shows no progress and shows no message.
        if (AddBankCardCheckText.check(iAddBankCardView)) {
            RequestParameter parameter = new RequestParameter();
            parameter.setUserId();
            parameter.setToken();
            // All four fields are read from the view only after the check has passed, and each is
            // sent under its own key.
            parameter.setParam("accountName", iAddBankCardView.getAccountName());
            parameter.setParam("cardNumber", iAddBankCardView.getCardNumber());
            parameter.setParam("bankName", iAddBankCardView.getBankName());
            parameter.setParam("branchAccount", iAddBankCardView.getBranchAccount());

            mSubscription = ApiManager.getApiManager().addBandCard(parameter.getMapParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<ResultBo>>(new RequestCallback<Result<ResultBo>>() {
                        @Override
                        public void beforeRequest() {
                            // Progress starts only once the check has passed and the request is
                            // about to be made.
                            iAddBankCardView.showProgress();
                        }

                        @Override
                        public void requestError(String msg) {
                            iAddBankCardView.hideProgress();
                            iAddBankCardView.showMessage(msg);
                        }

                        @Override
                        public void requestComplete() {
                            iAddBankCardView.hideProgress();

                        }

                        @Override
                        public void requestSuccess(Result<ResultBo> data) {
                            if (data != null) {

                                iAddBankCardView.addBandCard(data.getData());
                            }
                        }
                    }, context));


        }
    }
}
