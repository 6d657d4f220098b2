/*
 * Builds the data for the viewing-time picker from a date range and a daily window of hours given
 * as floats in half-hour steps (9.5 means 9:30). initTimeData checks the range against the current
 * time and, if valid, builds the time lists and the day count and passes them to the picker.
 * showPicker opens the picker only after a successful check. The picker's date and time strings
 * are joined and parsed back into a timestamp for the listener, together with display text in the
 * form month, day and weekday followed by the time.
 */
package com.torneza.newhouse.view.dayweekhalfhour;

import com.bigkoo.pickerview.view.WheelTime;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 预约看房时间选择器 Controller
 * 只需要 开始和结束时间 以及开始和结束时间的天数 以及时间点 默认显示 每 30分钟 00
 */

public class NewReportTimeController {

    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E HH:mm", Locale.CHINA);
    public static final float ONE = 1.0f;
    public static final float HALF = 0.5f;
    public static final String TIME_HOLE = ":00";
    public static final String TIME_HALF = ":30";
    public static final int HALF_HOUR_MINUTE = 30;

    private DayWeekHalfHourTimePicker mPicker;

    private ArrayList<DayWeekHalfHourTimeInfo> mCurrTimeList;
    private ArrayList<DayWeekHalfHourTimeInfo> mTimeList;

    private boolean isValid=false;

    private NewReportTimeController(DayWeekHalfHourTimePicker picker, final OnTimeSelectListener onTimeSelectListener) {
        this.mPicker = picker;
        mPicker.setOnTimeSelectListener(new DayWeekHalfHourTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String data, String time) {
                if (onTimeSelectListener != null) {
                    // Joins the yyyy-MM-dd date and the H:mm time with a space, then parses it
                    // with WheelTime.dateFormat.
                    String realTime = data + " " + time;
                    try {
                        long longTime = WheelTime.dateFormat.parse(realTime).getTime();
                        onTimeSelectListener.onTimeSelect(mDateFormat.format(new Date(longTime)), longTime);
                    } catch (ParseException e) {
                        // On a parse failure the message is logged and the listener is not called.
                        LogUtil.e(NewReportTimeController.class.getSimpleName(), e.getMessage());
                    }
                }
            }
        });
    }

    public static NewReportTimeController newInstance(DayWeekHalfHourTimePicker picker, OnTimeSelectListener onTimeSelectListener) {
        return new NewReportTimeController(picker, onTimeSelectListener);
    }

    public boolean isValid() {
        return isValid;
    }


    /**
     * 初始化 时间选择器
     *
     * @param startDate   开始天数
     * @param endDate     结束天数
     * @param startTime   开始时间
     * @param endTime     结束时间
     */
    public void initTimeData(long startDate, long endDate, float startTime, float endTime) {
        //检测时间是否有效
        isValid = checkTimeValid(startDate, endDate, startTime, endTime);

        // When the check fails, the picker's data are left unchanged and showPicker does nothing.
        if (isValid) {
            initData(startDate, endDate, startTime, endTime);
        }
    }

    public void showPicker() {
        if (isValid) {
            mPicker.show();
        }
    }

    /**
     * 检测开始时间结束时间是否有效
     *
     * @param startTimestamp 开始的天数
     * @param finishTimestamp 结束的天数
     * @param startHour 开始时间
     * @param finishHour 结束时间
     */
    private boolean checkTimeValid(long startTimestamp, long finishTimestamp, float startHour,
                                   float finishHour) {
        // The range must move forward and the daily window must be non-empty. The end must also be
        // later than now, or on today with the current time, rounded up to the half hour, still
        // before finishHour. Example: on the end day at 17:40 with finishHour 18, the rounded
        // value 18.0 is not below 18, so the range is invalid.
        return startTimestamp < finishTimestamp &&
                startHour < finishHour &&
                (System.currentTimeMillis() < finishTimestamp
                        || DateUtil.isSameDay(finishTimestamp, System.currentTimeMillis())
                        && getHourMinute(System.currentTimeMillis()) < finishHour);
    }

    private float getHourMinute(long timestamp) {
        float currMinute;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        float currHour = calendar.get(Calendar.HOUR_OF_DAY);
        float minute = calendar.get(Calendar.MINUTE);

        // Rounds the minutes up to a half-hour step: 14:00 gives 14.0, 14:10 and 14:30 give 14.5,
        // and 14:31 gives 15.0.
        if (minute > HALF_HOUR_MINUTE) {
            currMinute = ONE;
        } else {
            if (minute == 0) {
                currMinute = 0;
            } else {
                currMinute = HALF;
            }
        }

        return currHour + currMinute;
    }

    /**
     * 初始化 时间分钟数据
     *
     * @param startData   开始的有效天数
     * @param finishData  结束的有效天数
     *
     * @param startHour  每天开始的有效时间
     * @param finishHour 每天结束的有效时间
     */
    private void initData(long startData, long finishData, float startHour, float finishHour) {
        // mCalendar starts at now and is moved only in the branches below; its final time becomes
        // the first day on the picker.
        long currTimeStamp = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        //天数偏移量
        int offsetDay = getDayOffset(currTimeStamp, finishData);
        //判断开始的一天是否已到
        if (getDayOffset(startData, currTimeStamp) > 0) {
            float currHour = getHourMinute(currTimeStamp);
            // If the current time is inside the daily window, today gets its own list starting at
            // the rounded current time. If it is still before startHour, today uses the full list.
            if (currHour <= finishHour) {
                if (currHour >= startHour) {
                    mCurrTimeList = new ArrayList<>();
                    handTime(mCurrTimeList, currHour, finishHour);
                }
            } else {
                // Today's window has already passed, so today is dropped and the picker starts
                // tomorrow.
                offsetDay--;
                mCalendar.add(Calendar.DATE, 1);
            }
        } else {
            // The start day is still ahead, so the picker runs from the start day to the end day.
            offsetDay = getDayOffset(startData, finishData);
            mCalendar.setTimeInMillis(startData);
        }

        long startDate = mCalendar.getTimeInMillis();

        mTimeList = new ArrayList<>();
        handTime(mTimeList, startHour, finishHour);

        mPicker.setTimeData(mCurrTimeList, mTimeList);
        mPicker.setDateData(startDate, offsetDay);
    }

    //获取日期的偏移量
    private int getDayOffset(long startTime, long finishTime) {
        // Returns one more than DateUtil.dateDiff of the two timestamps; the result serves both as
        // the item count and as a test that the start day has come.
        return DateUtil.dateDiff(startTime, finishTime) + 1;
    }

    //格式化时间  符合 格式要求
    private String formatHour(float time) {
        //半点转换
        return (time % ONE == 0) ? (int) time + TIME_HOLE : (int) time + TIME_HALF;
    }

    //处理时间
    private void handTime(ArrayList<DayWeekHalfHourTimeInfo> timeList, float startHour, float finishHour) {
        //循环次数
        int count = (int) ((finishHour - startHour) / HALF);
        for (int i = 0; i <= count; i++) {
            String timeStr = formatHour(startHour + i * HALF);
            timeList.add(new DayWeekHalfHourTimeInfo(timeStr, timeStr));
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String dateText, long timestamp);
    }
}
