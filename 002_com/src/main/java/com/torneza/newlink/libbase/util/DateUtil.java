package com.torneza.newlink.libbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the plug-in's screens: formats, and comparisons by calendar day (times in ms).
 */
public class DateUtil {
    public static final SimpleDateFormat DATAFORMAT_ALL = create("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat mDateFormat = create("yyyy.MM.dd");
    public static final SimpleDateFormat mDateFormat_ = create("yyyy-MM-dd");
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    public static SimpleDateFormat create(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** A new format each call, so no two threads share one. */
    public static SimpleDateFormat getSafeSimpleDateFormat(String pattern) {
        return create(pattern);
    }

    public static String format(String pattern, long time) {
        return create(pattern).format(time);
    }

    public static String getDateString(long time, SimpleDateFormat format) {
        return format.format(time);
    }

    /** todayText for a time of today, else the time in format. */
    public static String getDateString(long time, SimpleDateFormat format, String todayText) {
        return isToday(time) ? todayText : format.format(time);
    }

    /** emptyText when there is no time (0 or less), else "yyyy-MM-dd HH:mm". */
    public static String getDateString(long time, String emptyText) {
        return time <= 0 ? emptyText : format("yyyy-MM-dd HH:mm", time);
    }

    public static long getDateMillisecond(String date, SimpleDateFormat format) {
        try {
            return format.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static Calendar getDayStartTime(long time) {
        Calendar calendar = getCalendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getDayEndTime(long time) {
        Calendar calendar = getCalendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static boolean isSameDay(long time1, long time2) {
        return getDayStartTime(time1).getTimeInMillis() == getDayStartTime(time2).getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    /** Calendar days from the day of from to the day of to. */
    public static int getDayOffset(long from, long to) {
        return Math.round((getDayStartTime(to).getTimeInMillis() - getDayStartTime(from).getTimeInMillis()) / (float) ONE_DAY);
    }

    /** Whole days between two times, whichever comes first. */
    public static int dateDiff(long time1, long time2) {
        return (int) (Math.abs(time1 - time2) / ONE_DAY);
    }
}
