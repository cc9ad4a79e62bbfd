/*
 * Declares the backend calls as a Retrofit interface, where each method returns an RxJava
 * Observable of a Result wrapper, and the request goes out when that Observable is subscribed. The
 * login, version and SMS-code calls use GET and put the map into query parameters. The upload
 * sends a multipart body, and every other call posts the map as a form body. Retrofit rejects a
 * null key or value in these maps. Paths that start with a slash resolve from the host root, and
 * paths without one resolve beneath the base URL's path.
 */
package com.pelrirex.meet.order.api;

import com.pelrirex.meet.order.bean.AccountMoney;
import com.pelrirex.meet.order.bean.BalanceResultBo;
import com.pelrirex.meet.order.bean.Bank;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.HistoryResultBo;
import com.pelrirex.meet.order.bean.LoginResultBo;
import com.pelrirex.meet.order.bean.PutCash;
import com.pelrirex.meet.order.bean.Result;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.bean.StatisticsResultBo;
import com.pelrirex.meet.order.bean.Version;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BaseHttpService {

    /**
     * 登录
     */
    @GET("graborder/passport/distributorLogin")
    Observable<Result<LoginResultBo>> login(@QueryMap Map<String, Object> params);

    /**
     * app版本更新
     */
    @GET("/cashier/version/getAppByPackageName")
    Observable<Result<Version>> getVersion(@QueryMap Map<String, Object> params);

    /**
     * 获取手机短信验证码
     */
    @GET("graborder/passport/getSmsVerifyCode")
    Observable<Result> getSmsVerifyCode(@QueryMap Map<String, Object> params);

    /**
     * Sends the map's entries as form fields and reads the reply as a ResultBo inside Result.
     */
    @FormUrlEncoded
    @POST("graborder/distributor/distributorEdit")
    Observable<Result<ResultBo>> distributorEdit(@FieldMap Map<String, Object> params);

    /**
     * 判断是否接单
     */
    @FormUrlEncoded
    @POST("graborder/distributor/isStart")
    Observable<Result<ResultBo>> isStart(@FieldMap Map<String, Object> params);

    /**
     * Because of the leading slash, this path resolves from the host root, unlike the login path
     * above.
     */
    @FormUrlEncoded
    @POST("/graborder/distributor/graborderList")
    Observable<Result<DistributionResultBo>> graborderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/distributor/getOrder")
    Observable<Result<ResultBo>> getOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/distributor/grabOrder")
    Observable<Result<ResultBo>> grabOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/distributor/historyOrderList")
    Observable<Result<HistoryResultBo>> historyOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/Commission/balanceListForPage")
    Observable<Result<BalanceResultBo>> balanceListForPage(@FieldMap Map<String, Object> params);

    /**
     * Unlike the paged calls, this one parses the payload straight into a list of PutCash.
     */
    @FormUrlEncoded
    @POST("/graborder/Commission/withdrawCashList")
    Observable<Result<List<PutCash>>> withdrawCashList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/Commission/applyCash")
    Observable<Result<ResultBo>> applyCash(@FieldMap Map<String, Object> params);

    /**
     * Each text part needs a RequestBody. The date and body parameters go out as the timestamp and
     * sign parts, and the reply is a raw Result with no typed payload.
     */
    @Multipart
    @POST("/common/uploader/idCard")
    Observable<Result> uploadFile(@Part MultipartBody.Part img,@Part("app_id") RequestBody app_id, @Part("timestamp") RequestBody date, @Part("sign") RequestBody body);

    /**
     * Returns the banks directly as a List of Bank inside Result.
     */
    @FormUrlEncoded
    @POST("/graborder/Commission/getAllBank")
    Observable<Result<List<Bank>>> getAllBank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/Commission/addBandCard")
    Observable<Result<ResultBo>> addBandCard(@FieldMap Map<String, Object> params);

    /**
     * Despite the method name, this calls the distributor getById path and parses the reply into
     * AccountMoney.
     */
    @FormUrlEncoded
    @POST("/graborder/distributor/getById")
    Observable<Result<AccountMoney>> getAccountMoney(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/graborder/Commission/delBankCard")
    Observable<Result<ResultBo>> delBankCard(@FieldMap Map<String, Object> params);

    /**
     * Parses the census list reply into StatisticsResultBo.
     */
    @FormUrlEncoded
    @POST("/graborder/distributor/myCensusList")
    Observable<Result<StatisticsResultBo>> myCensusList(@FieldMap Map<String, Object> params);
}
