/*
 * Runs the network side of the registration screen: single-image uploads through ImageUtil and the
 * profile edit through ApiManager, each reporting to the view through RequestCallback methods
 * wrapped in BaseSubscriber. The edit request is sent only after UserInfoCheckText accepts the
 * view's input. Both requests store their subscription in one field, which unSubscribe ends if it
 * is still active.
 */
package com.pelrirex.meet.order.ui.user;

import android.content.Context;

import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.api.BaseSubscriber;
import com.pelrirex.meet.order.api.ImageUtil;
import com.pelrirex.meet.order.api.RequestCallback;
import com.pelrirex.meet.order.api.RequestParameter;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.bean.UserInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户注册
 */
public class UserInfoPresenter implements UserInfoContract.IUserInfoPresenter {
    private UserInfoContract.IUserInfoView userInfoView;
    private Context context;
    /**
     * Holds whichever request was started last; each new upload or edit replaces it.
     */
    private Subscription mSubscription;

    public UserInfoPresenter(UserInfoContract.IUserInfoView userInfoView, Context context) {
        this.userInfoView = userInfoView;
        this.context = context;
    }

    /**
     * Nothing starts on subscribe; work begins only from upLoadImage or editUserInfo.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //-----上传图片-----//
    @Override
    public void upLoadImage(String imageUrl) {
        // The activity passes a local source path here; on success the string in the result's data
        // goes to the view, which collects it for submission. Progress is hidden in
        // requestComplete.
        mSubscription = ImageUtil.upLoad(imageUrl, new BaseSubscriber<>(
                new RequestCallback<Result<String>>() {
                    @Override
                    public void beforeRequest() {
                        userInfoView.showProgress();
                    }

                    @Override
                    public void requestError(String msg) {
                        userInfoView.showMessage(msg);
                    }

                    @Override
                    public void requestComplete() {
                        userInfoView.hideProgress();
                    }

                    @Override
                    public void requestSuccess(Result<String> data) {
                        userInfoView.upLoadImage(data.getData());
                    }
                }, context));
    }

    //-----根据展示的信息请求网络-----//
    @Override
    public void editUserInfo(UserInfo userInfo) {
        // If validation fails, its message is shown through the view and no request is sent.
        if (UserInfoCheckText.check(userInfoView)) {

            RequestParameter parameter = new RequestParameter();
            // The image parameters carry the strings returned by the earlier uploads, as copied
            // into UserInfo by the activity.
            parameter.setParam("mobile", userInfo.getMobile());
            parameter.setParam("name", userInfo.getName());
            parameter.setParam("sex", userInfo.getSex());
            parameter.setParam("positive_img", userInfo.getPositiveImg());
            parameter.setParam("opposite_img", userInfo.getOppositeImg());
            // The request runs on the IO scheduler and its results are delivered on the main
            // thread, so the callbacks can update the view directly.
            mSubscription = ApiManager.getApiManager().distributorEdit(parameter.getMapParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<>(
                            new RequestCallback<Result<ResultBo>>() {
                                @Override
                                public void beforeRequest() {
                                    userInfoView.showProgress();// 请求前加载Dialog的显示
                                }

                                @Override
                                public void requestError(String msg) {
                                    userInfoView.hideProgress();
                                    userInfoView.showMessage(msg);
                                }

                                @Override
                                public void requestComplete() {
                                    userInfoView.hideProgress();
                                }

                                @Override
                                public void requestSuccess(Result<ResultBo> data) {
                                    // A null result is ignored; otherwise the view reports success
                                    // and closes.
                                    if (data != null) {
                                        userInfoView.editUserInfo();
                                    }

                                }
                            }, context));
        }
    }
}
