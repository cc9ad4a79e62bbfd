/*
 * Builds one Retrofit client for BaseHttpService, with Gson turning JSON bodies into the bean
 * classes and the RxJava adapter returning each call as an Observable. Callers get the single
 * instance through getApiManager, and each public method forwards unchanged to the service method
 * of the same name, so paths, HTTP verbs and parameter encoding are defined in BaseHttpService.
 * Nothing is sent until the returned Observable is subscribed, and threading is left to the
 * subscriber, as ImageUtil does with subscribeOn and observeOn.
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
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * 唯一的 Retrofit 实例，把 BaseHttpService 的接口交给各 Presenter。
 */
public class ApiManager {

    /**
     * 设置了这个 Java 系统属性时，用它代替 Config.SERVER_ROOT 作为服务器地址
     */
    public static final String ROOT_PROPERTY = "order.api.root";

    /**
     * Created on the first getApiManager call and kept for the life of the process.
     */
    private static ApiManager apiManager;
    private BaseHttpService service;

    private ApiManager() {
        // The base URL is read only here, so setting the system property after the first
        // getApiManager call has no effect; Retrofit also rejects a base URL whose path does not
        // end in a slash.
        service = new Retrofit.Builder()
                .baseUrl(getServerRoot())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BaseHttpService.class);
    }

    /**
     * synchronized stops two threads from each building a client on the first call.
     */
    public static synchronized ApiManager getApiManager() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    public static String getServerRoot() {
        // Config.SERVER_ROOT is used when the property is unset.
        return System.getProperty(ROOT_PROPERTY, Config.SERVER_ROOT);
    }

    public Observable<Result<LoginResultBo>> login(Map<String, Object> params) {
        return service.login(params);
    }

    public Observable<Result<Version>> getVersion(Map<String, Object> params) {
        return service.getVersion(params);
    }

    /**
     * A raw Result is returned where the response data is not read.
     */
    public Observable<Result> getSmsVerifyCode(Map<String, Object> params) {
        return service.getSmsVerifyCode(params);
    }

    public Observable<Result<ResultBo>> distributorEdit(Map<String, Object> params) {
        return service.distributorEdit(params);
    }

    public Observable<Result<ResultBo>> isStart(Map<String, Object> params) {
        return service.isStart(params);
    }

    public Observable<Result<DistributionResultBo>> graborderList(Map<String, Object> params) {
        return service.graborderList(params);
    }

    public Observable<Result<ResultBo>> getOrder(Map<String, Object> params) {
        return service.getOrder(params);
    }

    public Observable<Result<ResultBo>> grabOrder(Map<String, Object> params) {
        return service.grabOrder(params);
    }

    public Observable<Result<HistoryResultBo>> historyOrderList(Map<String, Object> params) {
        return service.historyOrderList(params);
    }

    public Observable<Result<BalanceResultBo>> balanceListForPage(Map<String, Object> params) {
        return service.balanceListForPage(params);
    }

    public Observable<Result<List<PutCash>>> withdrawCashList(Map<String, Object> params) {
        return service.withdrawCashList(params);
    }

    public Observable<Result<ResultBo>> applyCash(Map<String, Object> params) {
        return service.applyCash(params);
    }

    /**
     * ImageUtil.upLoad builds these four parts, including the sign.
     */
    public Observable<Result> uploadFile(MultipartBody.Part img, RequestBody appId, RequestBody date, RequestBody sign) {
        return service.uploadFile(img, appId, date, sign);
    }

    public Observable<Result<List<Bank>>> getAllBank(Map<String, Object> params) {
        return service.getAllBank(params);
    }

    public Observable<Result<ResultBo>> addBandCard(Map<String, Object> params) {
        return service.addBandCard(params);
    }

    public Observable<Result<AccountMoney>> getAccountMoney(Map<String, Object> params) {
        return service.getAccountMoney(params);
    }

    public Observable<Result<ResultBo>> delBankCard(Map<String, Object> params) {
        return service.delBankCard(params);
    }

    public Observable<Result<StatisticsResultBo>> myCensusList(Map<String, Object> params) {
        return service.myCensusList(params);
    }
}
