/*
 * Small string checks used before input is accepted: blank detection, and mobile-number matching
 * against a precompiled pattern.
 */
package com.pelrirex.meet.order.utils;

import java.util.regex.Pattern;

public class TextUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        // trim strips every character up to the space character, so "  \n" counts as empty.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 11 位、1 开头、第二位 3-9 的手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // matches() requires the whole string to fit: "13800000001" passes and "12800000001"
        // fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
