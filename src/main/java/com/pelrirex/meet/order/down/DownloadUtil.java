/*
 * Downloads one file over a Retrofit call whose OkHttp client wraps each network response in a
 * ProgressResponseBody, so every read that save() makes on the "app-download" thread produces a
 * ProgressBean for the ProgressHandler. The outcome reaches the DownloadListener through a Handler
 * on the main looper, so onFinish and onFail run on the UI thread. A new client, Retrofit instance
 * and thread are built for each call, and nothing is shared between downloads.
 */
package com.pelrirex.meet.order.down;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelrirex.meet.order.api.ApiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 在后台线程下载一个文件到缓存目录。进度交给 ProgressHandler（DownloadProgressHandler 在主线程回调
 * onProgress），文件写完或失败时在主线程回调 DownloadListener。
 */
public class DownloadUtil {

    /**
     * Receives the outcome of one download on the main thread.
     */
    public interface DownloadListener {
        void onFinish(File file);

        void onFail(String message);
    }

    /**
     * 文件放在缓存目录下，文件名取自 url。
     */
    public static void download(Context context, final String url, final ProgressHandler progressHandler,
                                final DownloadListener listener) {
        // External cache is preferred; the internal cache is used when getExternalCacheDir returns
        // null, which happens when external storage is not available.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name = Uri.parse(url).getLastPathSegment();
        // For a path ending in "/files/rider.apk" the file is rider.apk in that directory; a URL
        // without a last segment is saved as update.apk, and an existing file of the same name is
        // overwritten.
        final File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);

        // Called from inside the response body's read, so it runs on the download thread, once per
        // read and once more at the end.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                ProgressBean bean = new ProgressBean();
                bean.setBytesRead(progress);
                bean.setContentLength(total);
                bean.setDone(done);
                progressHandler.sendMessage(bean);
            }
        };
        // The network interceptor replaces the body before Retrofit sees it, which is how the
        // bytes read in save() get counted.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), progressListener))
                                .build();
                    }
                })
                .build();
        // Retrofit's builder will not build without a base URL, so the server root is set here.
        final DownloadApi api = new Retrofit.Builder()
                .baseUrl(ApiManager.getServerRoot())
                .client(client)
                .build()
                .create(DownloadApi.class);
        final Handler main = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // execute() blocks, which is why both the request and the copy to disk run on
                    // this separate thread.
                    retrofit2.Response<ResponseBody> response = api.retrofitDownload(url).execute();
                    // A non-2xx status or a missing body becomes a failure message that carries
                    // the HTTP status code.
                    if (!response.isSuccessful() || response.body() == null) {
                        error = "下载失败（" + response.code() + "）";
                    } else {
                        save(response.body(), file);
                    }
                } catch (IOException e) {
                    // Any IOException, whether from the connection or from writing the file, ends
                    // up as the same network failure message.
                    error = "下载失败，请检查网络";
                }
                // Copied into a final local so the main-thread Runnable can capture it; null means
                // success.
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onFinish(file);
                        } else {
                            listener.onFail(message);
                        }
                    }
                });
            }
        }, "app-download").start();
    }

    /**
     * Copies the body to the file in 8 KB chunks. Reading the stream is what drives the progress
     * callbacks, and the finally block closes the file and the body whether the copy finishes or
     * throws.
     */
    private static void save(ResponseBody body, File file) throws IOException {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            body.close();
        }
    }
}
