/*
 * Static date helpers that work in the device's default time zone. Two formatters render a Date as
 * a month or as a full timestamp. getNeedTime builds a time of day on a day offset from today, and
 * getWeek names today's weekday in Chinese.
 */
package com.pelrirex.meet.order.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * yyyy-MM
     */
    public static String getFormatMonthDate(Date date) {
        // A new formatter is built on each call, so callers on different threads never share
        // SimpleDateFormat's mutable state.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatHourDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 今天加 dayOffset 天后，时分秒为给定值的时间
     */
    public static Date getNeedTime(int hour, int minute, int second, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // The offset is applied before the time fields are set, and add rolls across month ends.
        // For example, (23, 59, 59, -1) gives yesterday at 23:59:59.000.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 今天是星期几，"星期一" 到 "星期日"
     */
    public static String getWeek() {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array,
        // and Sunday maps to "星期日".
        return weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
