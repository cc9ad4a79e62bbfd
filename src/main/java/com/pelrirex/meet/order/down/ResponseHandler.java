/*
 * Lets a ProgressHandler receive messages without itself extending Handler. The Looper given to
 * the constructor decides the thread, for example the main looper for UI updates.
 */
package com.pelrirex.meet.order.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息交给 ProgressHandler，在构造时给的 Looper 的线程上处理。
 */
public class ResponseHandler extends Handler {

    private final ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        this.mProgressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
