/*
 * DownloadUtil calls sendMessage from its download thread on every read, so a subclass has to move
 * the bean to another thread before touching views.
 */
package com.pelrirex.meet.order.down;

import android.os.Message;

/**
 * 下载进度的处理：sendMessage 从下载线程交出进度，handleMessage 在 Handler 的线程上取出，
 * onProgress 给界面用。
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);
}
