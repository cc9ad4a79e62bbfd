/*
 * Turns a JPush custom message into an in-app popup. onReceive ignores the broadcast if it is not
 * a received custom message, if the app is in the background, if no rider is logged in, or if the
 * payload is blank. Otherwise it starts MapViewActivity and passes the raw payload string as the
 * "content" extra.
 */
package com.pelrirex.meet.order.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.utils.TextUtils;

/**
 * 推送的自定义消息（一个订单 Distribution 的 JSON）：应用在前台且骑手已登录时交给 MapViewActivity 弹出抢单框。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver ends here.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        OrderApplication application = OrderApplication.getInstance();
        // The application instance can be null before the app object exists. The login flag is a
        // string, so null or anything other than "true" counts as logged out.
        if (application == null || !application.getIsForeground()
                || !"true".equals(UserMessage.getInstance().getIsLogin())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent map = new Intent(context, MapViewActivity.class);
        // NEW_TASK is required because this starts an activity from a receiver's context, which is
        // not an activity.
        map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        map.putExtra("content", message);
        context.startActivity(map);
    }
}
