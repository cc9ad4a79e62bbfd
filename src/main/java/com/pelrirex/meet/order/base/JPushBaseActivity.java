/*
 * Reports each resume and pause to JPush and records in OrderApplication whether one of these
 * activities is in the foreground.
 */
package com.pelrirex.meet.order.base;

import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.pelrirex.meet.order.application.OrderApplication;

/**
 * 告诉推送和 OrderApplication 应用是否在前台，推送的订单只在前台时弹出。
 */
public class JPushBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        OrderApplication.getInstance().setIsForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // When one such activity opens another, the old onPause runs before the new onResume, so
        // the flag ends true.
        OrderApplication.getInstance().setIsForeground(false);
    }
}
