package com.cydetec.common.utils.base;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * The Chinese lunar date of a day (the platform's Chinese calendar).
 */
public class LunarUtil {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final ChineseCalendar mCalendar = new ChineseCalendar();

    /** For the day of the time (ms). */
    public LunarUtil(long time) {
        setDate(time);
    }

    public void setDate(long time) {
        mCalendar.setTime(new Date(time));
    }

    /** The lunar day as written on calendars: 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
    public String getChineseDay() {
        int day = mCalendar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
