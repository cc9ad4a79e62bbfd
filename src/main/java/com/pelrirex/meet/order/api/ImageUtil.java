/*
 * Uploads a local file as the multipart field "file" together with appId, a timestamp in Unix
 * seconds and a sign, runs the request on the IO scheduler and delivers the result on the Android
 * main thread to the given subscriber. The returned Subscription lets the caller cancel the
 * upload.
 */
package com.pelrirex.meet.order.api;

import com.pelrirex.meet.order.bean.Result;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传身份证照片，应答的 data 为图片地址
 */
public class ImageUtil {

    @SuppressWarnings("unchecked")
    public static Subscription upLoad(String path, BaseSubscriber<Result<String>> subscriber) {
        File file = new File(path);
        MultipartBody.Part img = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        String appId = String.valueOf(Configure.AppId);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // uploadFile is declared with a raw Result, so the raw cast retypes it to Result<String>
        // to match the subscriber.
        Observable<Result<String>> upload = (Observable) ApiManager.getApiManager().uploadFile(img,
                text(appId), text(timestamp), text(md5(appId + timestamp + Configure.Secret)));
        return upload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes());
            // Signum 1 makes the digest a positive number and %032x pads it to 32 hex digits,
            // keeping leading zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
