/*
 * Sends the SMS-code request and the login request for an ILoginView. Each action validates
 * through LoginCheckText and builds a parameter map with RequestParameter. It then subscribes to
 * an ApiManager observable that runs on the io scheduler and delivers on the main thread. A
 * BaseSubscriber wraps a RequestCallback that shows and hides progress, reports errors and passes
 * the result to the view. mSubscription keeps only the latest request, and unSubscribe cancels it.
 */
package com.pelrirex.meet.order.ui.login;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.LoginResultBo;
import com.pelrirex.meet.order.bean.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.ILoginPresenter {

    private LoginContract.ILoginView loginView;
    /**
     * Each new request replaces this reference, so unSubscribe can cancel only the most recently
     * started one.
     */
    private Subscription             mSubscription;
    private Context context;
    public LoginPresenter(LoginContract.ILoginView loginView,Context context) {
        this.loginView = loginView;
        this.context=context;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

        // The guard makes repeated calls, or a call made before any request, do nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void getSmsVerifyCode() {
        // An invalid phone shows a message and sends nothing.
        if (LoginCheckText.checkUsername(loginView)) {
            RequestParameter builder                 = new RequestParameter();
            builder.setParam("mobile", loginView.getUserName());
            mSubscription = ApiManager.getApiManager().getSmsVerifyCode(builder.getMapParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result>(new RequestCallback<Result>() {
                        @Override
                        public void beforeRequest() {
                            loginView.showProgress();
                        }

                        @Override
                        public void requestError(String msg) {
                            loginView.hideProgress();
                            loginView.showMessage(msg);
                        }

                        @Override
                        public void requestComplete() {
                            loginView.hideProgress();
                        }

                        @Override
                        public void requestSuccess(Result data) {
                            // Tells the view the code was sent, which starts its countdown.
                            loginView.getSmsVerifyCode();
                        }
                    },context));
        }
    }

    @Override
    public void login() {
        // The code is checked only when the phone passes, so the user sees at most one validation
        // message.
        if (LoginCheckText.checkUsername(loginView)) {
            if (LoginCheckText.checkPassword(loginView)) {
                RequestParameter builder = new RequestParameter();
                builder.setParam("mobile", loginView.getUserName());
                // The text from the password field is sent as the SMS code.
                builder.setParam("code", loginView.getPassword());
                builder.setParam("deviceId", loginView.getPushDeviceId());
                mSubscription = ApiManager.getApiManager().login(builder.getMapParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Result<LoginResultBo>>(new RequestCallback<Result<LoginResultBo>>() {
                            @Override
                            public void beforeRequest() {
                                loginView.showProgress();
                            }

                            @Override
                            public void requestError(String msg) {
                                loginView.hideProgress();
                                loginView.showMessage(msg);
                            }

                            @Override
                            public void requestComplete() {
                                loginView.hideProgress();
                            }

                            @Override
                            public void requestSuccess(Result<LoginResultBo> data) {
                                // A null envelope produces no callback. The inner data is passed
                                // on as it is, and it may itself be null.
                                if(data!=null)
                                loginView.loginSuccess(data.getData());
                            }
                        },context));
            }
        }

    }
}
