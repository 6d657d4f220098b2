/*
 * Supplies the day wheel of the viewing-time picker: item i is the start day plus i days, and the
 * list has offset items. Each item carries a display text and a yyyy-MM-dd string. When the start
 * day is today, item 0 shows the TODAY label instead of a date. The position stored in each item
 * is what indexOf returns.
 */
package com.torneza.newhouse.view.dayweekhalfhour;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.cydetec.common.utils.base.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 预约看房日期列表
 */
public class DayWeekHalfHourTimeAdapter implements WheelAdapter<DayWeekHalfHourTimeInfo> {

    private final static String TODAY = "今天";
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    public static DateFormat mDateFormat_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * A single Calendar is shared by every getItem call; each call resets it to the start time
     * first.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mIsFirstToday;
    private int mOffset;
    private long mStartData;

    /** 构造方法
     * 开始的一天是今天时，第一项显示‘今天’
     */
    public DayWeekHalfHourTimeAdapter(long startData, int offset) {
        mStartData = startData;
        mOffset = offset;
        // The check is done once here, so an adapter kept across midnight still labels item 0 as
        // today.
        mIsFirstToday = DateUtil.isSameDay(mStartData, System.currentTimeMillis());
    }

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    @Override
    public int getItemsCount() {
        return mOffset;
    }

    @Override
    public DayWeekHalfHourTimeInfo getItem(int index) {
        DayWeekHalfHourTimeInfo mInfo = new DayWeekHalfHourTimeInfo();
        mCalendar.setTimeInMillis(mStartData);
        //开始的一天是今天时，第一项显示 ‘今天’
        if (index == 0 && mIsFirstToday) {
            // The calendar is not advanced here, so timeStr is still the start day's date.
            mInfo.text = TODAY;
            mInfo.isCurrDay = true;
        } else {
            // Example: start day 03-10 with index 2 gives 03-12.
            mCalendar.add(Calendar.DATE, index );
            mInfo.text = mDateFormat.format(mCalendar.getTime());
            mInfo.isCurrDay = false;
        }
        mInfo.position = index;
        mInfo.timeStr = mDateFormat_yyyy_MM_dd.format(mCalendar.getTime());
        return mInfo;
    }

    @Override
    public int indexOf(DayWeekHalfHourTimeInfo mInfo) {
        return mInfo.position;
    }
}
