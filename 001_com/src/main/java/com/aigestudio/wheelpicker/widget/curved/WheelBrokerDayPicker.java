package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Wheel of day labels that starts at the current day and runs into the next month so that about 30
 * days are listed. Day 20 of a 31-day month gives 20..31 (12 items), then days 1..18 of the next
 * month: 30 in all.
 */
public class WheelBrokerDayPicker extends WheelCurvedPicker {

    private static final HashMap<Integer, List<String>> DAYS = new HashMap<>();

    /**
     * Current day
     */
    private int day;
    /**
     * Current month
     */
    private int month;
    /**
     * Current year
     */
    private int year;
    /**
     * Current Max day of current month
     */
    private int maxDay;
    /**
     * Month and year the list was last built for
     */
    private int dataMonth, dataYear;
    /**
     * The data of month
     */
    private List<String> days = new ArrayList<>();

    /**
     * Shared by every instance. setMonth and setYear write into it, so a change made through one
     * picker alters the date that the others read.
     */
    private final static Calendar CALENDAR = Calendar.getInstance();

    private String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    public WheelBrokerDayPicker(Context context) {
        super(context);
        day = CALENDAR.get(Calendar.DAY_OF_MONTH);
        month = CALENDAR.get(Calendar.MONTH) + 1;
        year = CALENDAR.get(Calendar.YEAR);
        init();
    }

    public WheelBrokerDayPicker(Context context, int day, int month, int year) {
        super(context);
        this.day = day;
        this.month = month;
        this.year = year;

        init();
    }

    public WheelBrokerDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        day = CALENDAR.get(Calendar.DAY_OF_MONTH);
        month = CALENDAR.get(Calendar.MONTH) + 1;
        year = CALENDAR.get(Calendar.YEAR);
        init();
    }

    private void init() {
        initData();
        setItemIndex(0);
    }

    /**
     * The data assignment method of month
     */
    private void initData() {
        // The month length is read from the year and month fields.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The list is rebuilt when the month length, the month or the year changes.
        if (maxDay != this.maxDay || month != dataMonth || year != dataYear) {
            this.maxDay = maxDay;
            dataMonth = month;
            dataYear = year;
            List<String> days = new ArrayList<>();
            for (int i = this.day; i <= maxDay; i++) {
                days.add(month + "月 " + i + " 日 " + getDayOfWeek(year, month, i));
            }

            int aim = 0;
            int maxMonth = 12, minMonth = 1;
            int currentMonth = month;
            // diff is at most 30 (day 1 of a 31-day month). In that case aim stays 0 and nothing
            // is appended, so 31 items are listed.
            int diff = maxDay - day;
            if (diff < 30) {
                aim = 30 - diff;
            }

            // December rolls over into January of the following year.
            if ((month + 1) > maxMonth) {
                for (int i = 1; i < aim; i++) {
                    days.add(minMonth + " 月 " + i + " 日 " + getDayOfWeek(year + 1, 1, i));
                }
            } else {
                for (int i = 1; i < aim; i++) {
                    days.add((currentMonth + 1) + " 月 " + i + " 日 " + getDayOfWeek(year, month + 1, i));
                }
            }

            this.days = days;
            super.setData(this.days);
        }
    }

    private String getDayOfWeek(int year, int month, int day) {
        // This Date constructor takes the year minus 1900 and a zero-based month.
        Date date = new Date(year - 1900, month - 1, day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting one indexes weekOfDays from Sunday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }


    /**
     * Setting data from outside is not allowed
     *
     * @param data The data of month-day
     */
    @Override
    public void setData(List<String> data) {
        // Items are always built in initData, which goes to super.setData directly.
        throw new RuntimeException("Set data will not allow here!");
    }

    /**
     * Set the current day
     *
     * @param day Current day
     */
    public void setCurrentDay(int day) {
        // Clamped to 1..maxDay. The list is not rebuilt here, so the new day only shows at the
        // next rebuild that happens.
        this.day = Math.min(Math.max(day, 1), maxDay);
    }

    /**
     * Set the current selected day
     *
     * @param index Current selected day
     */
    public void setCurrentDaySelectedIndex(int index) {
        setItemIndex(index);
    }

    /**
     * Set the current month
     *
     * @param month Current month
     */
    public void setCurrentMonth(int month) {
        setMonth(month);
        initData();
    }

    private void setMonth(int month) {
        // Clamped to 1..12. Calendar months are zero-based, hence the minus one.
        this.month = Math.min(Math.max(month, 1), 12);
        CALENDAR.set(Calendar.MONTH, this.month - 1);
    }

    /**
     * Set the current year
     *
     * @param year Current year
     */
    public void setCurrentYear(int year) {
        setYear(year);
        initData();
    }

    private void setYear(int year) {
        this.year = Math.min(Math.max(year, 1), Integer.MAX_VALUE - 1);
        CALENDAR.set(Calendar.YEAR, this.year);
    }

    /**
     * Set the year and month
     *
     * @param year  Current year
     * @param month Current month
     */
    public void setCurrentYearAndMonth(int year, int month) {
        // Both fields and CALENDAR are updated before a single rebuild.
        setYear(year);
        setMonth(month);
        initData();
    }
}
