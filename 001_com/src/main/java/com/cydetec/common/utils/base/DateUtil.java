package com.cydetec.common.utils.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date formatting and comparison; times are milliseconds.
 */
public class DateUtil {

    public static final SimpleDateFormat DATAFORMAT_ALL = create("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat mDateFormat = create("yyyy.MM.dd");
    public static final SimpleDateFormat mDateFormat_ = create("yyyy-MM-dd");
    public static final SimpleDateFormat sdfyyyy_MM_dd = create("yyyy-MM-dd");
    public static final SimpleDateFormat sdfyyyy_MM_dd_HH_mm = create("yyyy-MM-dd HH:mm");

    private static final ThreadLocal<Map<String, SimpleDateFormat>> FORMATS = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    private DateUtil() {
    }

    /** The format for the pattern, one per thread (SimpleDateFormat is not thread-safe). */
    public static SimpleDateFormat getSafeSimpleDateFormat(String pattern) {
        Map<String, SimpleDateFormat> formats = FORMATS.get();
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern);
            formats.put(pattern, format);
        }
        return format;
    }

    public static SimpleDateFormat create(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String format(String pattern, long time) {
        return create(pattern).format(time);
    }

    /** The date as yyyy-MM-dd. */
    public static String getDateString(long time) {
        return getDateString(time, getSafeSimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * A list's time stamp: a time of today in {@code todayFormat} (HH:mm when null), one of this
     * year in {@code yearFormat} (MM-dd), an older one in {@code otherFormat} (yyyy-MM-dd).
     */
    public static String getDateString(long time, SimpleDateFormat todayFormat, SimpleDateFormat yearFormat,
            SimpleDateFormat otherFormat) {
        if (isToday(time)) {
            return getDateString(time, todayFormat != null ? todayFormat : getSafeSimpleDateFormat("HH:mm"));
        }
        if (getCalendar(time).get(Calendar.YEAR) == getCalendar(System.currentTimeMillis()).get(Calendar.YEAR)) {
            return getDateString(time, yearFormat != null ? yearFormat : getSafeSimpleDateFormat("MM-dd"));
        }
        return getDateString(time, otherFormat != null ? otherFormat : getSafeSimpleDateFormat("yyyy-MM-dd"));
    }

    public static String getDateString(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /** {@code todayText} for a time of today, else the date as yyyy-MM-dd. */
    public static String getDateString(long time, String todayText) {
        return getDateString(time, getSafeSimpleDateFormat("yyyy-MM-dd"), todayText);
    }

    /** {@code todayText} for a time of today, else the time in the format (yyyy-MM-dd when null). */
    public static String getDateString(long time, SimpleDateFormat format, String todayText) {
        return isToday(time) ? todayText : getDateString(time, format != null ? format : getSafeSimpleDateFormat("yyyy-MM-dd"));
    }

    /** The time of the text in the format; null when it can't be read. */
    public static Long getDateMillisecond(String date, SimpleDateFormat format) {
        try {
            return format.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The time the text gives in the format, in milliseconds; 0 when it gives none. */
    public static long getDate(String date, SimpleDateFormat format) {
        Long time = getDateMillisecond(date, format);
        return time == null ? 0 : time;
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = getCalendar(time1);
        Calendar c2 = getCalendar(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(long time1, long time2) {
        Calendar c1 = getCalendar(time1);
        Calendar c2 = getCalendar(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /** Whole calendar days from the first time's day to the second's (negative when earlier). */
    public static int dateDiff(long startTime, long endTime) {
        long start = getDayStartTime(startTime).getTimeInMillis();
        long end = getDayStartTime(endTime).getTimeInMillis();
        return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
    }

    /** Calendar days from the day of from to the day of to. */
    public static int getDayOffset(long from, long to) {
        return dateDiff(from, to);
    }

    public static Calendar getCalendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public static Calendar getDayStartTime(long time) {
        Calendar c = getCalendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Calendar getDayEndTime(long time) {
        Calendar c = getCalendar(time);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c;
    }
}
