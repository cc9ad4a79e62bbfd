/*
 * Reads a string resource through the application singleton, so callers need no Context, but
 * OrderApplication.getInstance() must already be non-null.
 */
package com.pelrirex.meet.order.utils;

import com.pelrirex.meet.order.application.OrderApplication;

public class CommonUtil {

    /**
     * 从应用的资源中取字符串
     */
    public static String getString(int resId) {
        return OrderApplication.getInstance().getString(resId);
    }
}
