/*
 * Colours the status bar on API 21 and later. On older systems the call does nothing, since
 * Window.setStatusBarColor exists only from API 21.
 */
package com.pelrirex.meet.order.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色，5.0 以下系统不支持时不做处理
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
