/*
 * Date helpers built on the system clock: an expiry check, and a formatter that leaves out the
 * year for times in the current year.
 */
package com.prinono.libbusiness.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期相关的方法
 *
 */
public class DateUtils {

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat TIME_FORMAT_SHORT = new SimpleDateFormat("MM.dd HH:mm");

    /**
     * 判断时间是否过期
     */
    public static boolean isExpired(long millionSecond) {
        // A time equal to the current millisecond does not count as expired.
        return millionSecond < System.currentTimeMillis();
    }

    /**
     * 获取时间描述 今年为 MM.dd HH:mm, 否则为 yyyy.MM.dd HH:mm
     */
    public static String getTimeSmartly(long millionSecond) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);

        // sendTime is the same Calendar object as now, which works because nowYear was read before
        // setTimeInMillis overwrote it.
        Calendar sendTime = now;
        sendTime.setTimeInMillis(millionSecond);
        return sendTime.get(Calendar.YEAR) == nowYear ? TIME_FORMAT_SHORT.format(sendTime.getTime()) : TIME_FORMAT.format(sendTime.getTime());
    }
}
