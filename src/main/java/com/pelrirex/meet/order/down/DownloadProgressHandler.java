/*
 * Moves download progress reports onto the main thread's looper, then unpacks them into onProgress
 * calls.
 */
package com.pelrirex.meet.order.down;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler{

    private final static int DOWNLOAD_PROGRESS = 1;

    protected ResponseHandler mHandler = new ResponseHandler(this,Looper.getMainLooper());


    /**
     * Queues the bean on the handler tied to the main looper instead of reporting from the calling
     * thread.
     */
    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS,progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Messages with any other what value are ignored.
        switch (message.what){
            case DOWNLOAD_PROGRESS:
                //下载进度回调
                ProgressBean data = (ProgressBean) message.obj;
                onProgress(data.getBytesRead(), data.getContentLength(), data.isDone());
                break;
        }
    }
}
