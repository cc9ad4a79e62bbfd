/*
 * Retrofit call that fetches an absolute URL and returns the raw response body.
 */
package com.pelrirex.meet.order.down;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {
    /**
     * 使用retrofit下载文件
     * @param fileUrl
     */
    @GET
    Call<ResponseBody> retrofitDownload(@Url String fileUrl);
}
