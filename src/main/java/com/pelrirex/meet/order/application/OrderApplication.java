/*
 * Holds process-wide state for the app and tracks its activities. onCreate stores the instance,
 * creates the activity list and registers lifecycle callbacks that add each created activity and
 * remove each destroyed one, then starts JPush. The logged-in user, the last known latitude and
 * longitude, and two string-keyed maps sit in static fields that any class can read or replace.
 * getDistance reads lat and lon to format the distance to an order, and exitApp finishes each
 * activity still in the list.
 */
package com.pelrirex.meet.order.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelrirex.meet.order.bean.UserInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class OrderApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the platform has created the
     * application.
     */
    private static OrderApplication INSTANCE;
    public static UserInfo userInfo;
    /**
     * Static doubles start at 0.0, so until setLat and setLon run, getDistance measures from
     * latitude 0, longitude 0.
     */
    public static double lat;
    public static double lon;
    private static final String TAG = "meet_jpush";

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // The list must exist before registerActivityStaus, since the callbacks add to it; it is
        // static, so exitApp can reach it without an instance.
        activityLinkedList = new LinkedList<Activity>();
        registerActivityStaus();
        //初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public static OrderApplication getInstance(){
        return INSTANCE;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        OrderApplication.userInfo = userInfo;
    }

    public static double getLat() {
        return lat;
    }

    public static void setLat(double lat) {
        OrderApplication.lat = lat;
    }

    public static double getLon() {
        return lon;
    }

    public static void setLon(double lon) {
        OrderApplication.lon = lon;
    }

    /**
     * Holds activities under caller-chosen names for destoryActivity; a second put under the same
     * name replaces the earlier activity.
     */
    public static Map<String,Activity> destoryMap =  new HashMap<String,Activity>();

    public static Map<String,Object> dataMap = new HashMap<String,Object>();

    public static void addDestoryActivity(Activity activity , String activityName){
        destoryMap.put(activityName,activity);
    }

    /**
     * Finishes the activity stored under activityName, and does nothing for an unknown name. The
     * entry stays in the map after finish, so a later call finds the same activity again.
     */
    public static void destoryActivity(String activityName){
        Set<String> activitySet = destoryMap.keySet();
        for(String activity : activitySet){
            if(activity.equals(activityName)){
                destoryMap.get(activity).finish();
            }
        }
    }
    private static LinkedList<Activity> activityLinkedList;

    /**
     * Keeps activityLinkedList in step with live activities: each is added when created and
     * removed when destroyed, while the other callbacks only log under TAG.
     */
    private void registerActivityStaus() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated: "+activity.getLocalClassName());
                activityLinkedList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted: "+activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed: "+activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused: "+activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped: "+activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed: "+activity.getLocalClassName());
                activityLinkedList.remove(activity);
            }
        });
    }
    /**
     * The list is not cleared here; entries leave it only through onActivityDestroyed.
     */
    public static void exitApp() {
        // finish掉所有activity
        for (Activity activity : activityLinkedList) {
            activity.finish();
        }

    }

    /**
     * 获取当前位置与订单的距离
     * @param orderLocation 订单的经纬度
     */
    public static String getDistance(LatLng orderLocation){
        DecimalFormat df = new DecimalFormat("0.00");
        LatLng lct = new LatLng(OrderApplication.getLat(),OrderApplication.getLon());
        float distance = AMapUtils.calculateLineDistance(lct,orderLocation)/1000;
        return df.format(distance)+"km";
    }

    /**
     * Unlike the static fields, this is an instance flag, so callers reach it through getInstance;
     * it stays false until set.
     */
    private boolean isForeground = false;

    public void setIsForeground(boolean isForeground){
        this.isForeground = isForeground;
    }

    public boolean getIsForeground(){
        return this.isForeground;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
