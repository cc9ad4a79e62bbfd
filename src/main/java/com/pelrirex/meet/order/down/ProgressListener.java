/*
 * Callback for download progress: amount done, total, and a finished flag.
 */
package com.pelrirex.meet.order.down;

/**
 * 下载进度监听
 */
public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);

}
