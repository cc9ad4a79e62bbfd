/*
 * Wraps an OkHttp response body so that every read through its source reports the running byte
 * count; the content type and length pass straight through to the wrapped body.
 */
package com.pelrirex.meet.order.down;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包住应答体，边读边把已读字节数告诉 ProgressListener；读到末尾时 done 为 true。
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Built on the first source() call and then reused, so all reads share one running total.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;
                boolean done;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Example with a length of 20000: reads of 8192, 8192 and 3616 report 8192,
                    // 16384 and 20000 with done false, and the following -1 read reports 20000
                    // with done true. A length of -1, meaning unknown, is passed along unchanged.
                    long bytesRead = super.read(sink, byteCount);
                    // read 返回 -1 表示读完；读完只报一次
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), false);
                    } else if (!done) {
                        done = true;
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), true);
                    }
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
