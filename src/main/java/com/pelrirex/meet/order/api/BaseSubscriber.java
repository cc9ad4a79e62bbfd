/*
 * Adapts an RxJava Subscriber to RequestCallback, so server-side rejections and transport failures
 * both reach requestError as a readable string.
 */
package com.pelrirex.meet.order.api;

import android.content.Context;

import com.pelrirex.meet.order.bean.Result;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 把一次请求的各个阶段交给 RequestCallback：开始、成功、失败（可读的原因）、结束。
 * 服务端 status 不为 1 的应答按失败处理。
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    private RequestCallback<T> requestCallback;
    private Context context;

    public BaseSubscriber(RequestCallback<T> requestCallback, Context context) {
        this.requestCallback = requestCallback;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        requestCallback.beforeRequest();
    }

    @Override
    public void onNext(T t) {
        // Any non-Result value counts as success. RxJava still calls onCompleted after this, so
        // requestComplete follows both branches.
        if (t instanceof Result && ((Result) t).getStatus() != 1) {
            requestCallback.requestError(((Result) t).getMessage());
        } else {
            requestCallback.requestSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // By RxJava's contract onCompleted does not follow onError, so requestComplete is not
        // called after any of these failures.
        if (e instanceof HttpException) {
            msg = "服务器异常（" + ((HttpException) e).code() + "），请稍后重试";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else {
            msg = "请求失败：" + e.getMessage();
        }
        requestCallback.requestError(msg);
    }

    @Override
    public void onCompleted() {
        requestCallback.requestComplete();
    }
}
