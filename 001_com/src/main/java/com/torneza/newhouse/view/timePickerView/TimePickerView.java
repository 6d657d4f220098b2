/*
 * Two-wheel picker for choosing an arrival day and hour inside a date range. The constructor
 * stores the range and hour bounds, inflates the layout into contentContainer, and builds an hour
 * adapter and a day adapter. It also attaches a listener that rebuilds the hour adapter whenever
 * the day wheel moves. Day items are offsets from the moment the picker is built, running from
 * startDate through endDate. On confirm, onClick joins the selected day and hour into a display
 * string and a parsed millisecond timestamp, passes both to OnTimeSelectListener, then dismisses.
 */
package com.torneza.newhouse.view.timePickerView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.newhouse.view.timePickerView.wheel.widget.OnWheelChangedListener;
import com.torneza.newhouse.view.timePickerView.wheel.widget.WheelView;
import com.torneza.newhouse.view.timePickerView.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.torneza.newhouse.view.timePickerView.wheel.widget.adapters.NumericWheelAdapter;
import com.cydetec.common.utils.base.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器
 *
 *
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    /**
     * 小时
     */
    private WheelView mHours;

    /**
     * 日期
     */
    private WheelView mDay;

    /**
     * 取消按钮
     */
    private View btnCancel;
    /**
     * 确定按钮
     */
    private View btnSubmit;

    /**
     * Range bounds in yyyy-MM-dd form, read by daysBetween. An unparsable string is logged and
     * counts as zero days.
     */
    private String mStartDate;
    private String mEndDate;

    private NumericWheelAdapter mHourAdapter;
    private DayArrayAdapter mDayAdapter;
    /**
     * The hour bounds and half-hour flags are passed unchanged to every NumericWheelAdapter built
     * here. An mCurrentHour of 0 means no current hour was given.
     */
    private int mStartTime;
    private int mEndTime;
    private int mCurrentHour;
    private boolean mEndHalf;
    private boolean mStartHalf;

    public TimePickerView(Context context, String startDate, String endDate,
                          int startTime, int endTime, boolean startHalf, boolean endHalf,
                          int currentHour, boolean currentHalf) throws ParseException {
        super(context);
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        this.mStartHalf = startHalf;
        this.mEndHalf = endHalf;
        this.mCurrentHour = currentHour;

        LayoutInflater.from(context).inflate(R.layout.view_newhouse_picktime,
                contentContainer);

        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // ----- 时钟
        mHours = (WheelView) findViewById(R.id.hour);
        // A non-zero current hour replaces mStartTime as the first bound given to the adapter. For
        // example, startTime 9 and currentHour 14 pass 14.
        if (mCurrentHour == 0) {
            mHourAdapter = new NumericWheelAdapter(context, mStartTime,
                    mStartHalf, mEndTime, mEndHalf);
        } else {
            mHourAdapter = new NumericWheelAdapter(context, mCurrentHour,
                    mStartHalf, mEndTime, mEndHalf);
        }

        mHourAdapter.setItemResource(R.layout.wheel_text_item);
        mHourAdapter.setItemTextResource(R.id.text);
        mHours.setViewAdapter(mHourAdapter);

        // -----日历
        Calendar calendar = Calendar.getInstance(Locale.US);
        mDay = (WheelView) findViewById(R.id.day);
        mDayAdapter = new DayArrayAdapter(context, calendar, mStartDate,
                mEndDate);
        mDay.setViewAdapter(mDayAdapter);
        // Rebuilds the hour adapter whenever the day changes. Only today starts at mCurrentHour
        // (or mStartTime when it is 0), and other days start at mStartTime.
        mDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The selected item's yyyy-MM-dd text is compared as a string with today's date
                // formatted by DateUtil.
                String date = mDayAdapter.getItemDateString(newValue)
                        .toString();
                if (date.equals(DateUtil.getDateString(
                        System.currentTimeMillis(),
                        DateUtil.sdfyyyy_MM_dd))) {
                    // Each new adapter gets the same item layout and text id as the one built in
                    // the constructor before it replaces the wheel's adapter.
                    mHourAdapter = new NumericWheelAdapter(context,
                            mCurrentHour == 0 ? mStartTime : mCurrentHour,
                            mStartHalf, mEndTime, mEndHalf);
                    mHourAdapter.setItemResource(R.layout.wheel_text_item);
                    mHourAdapter.setItemTextResource(R.id.text);
                    mHours.setViewAdapter(mHourAdapter);
                } else {
                    mHourAdapter = new NumericWheelAdapter(context, mStartTime,
                            mStartHalf, mEndTime, mEndHalf);
                    mHourAdapter.setItemResource(R.layout.wheel_text_item);
                    mHourAdapter.setItemTextResource(R.id.text);
                    mHours.setViewAdapter(mHourAdapter);
                }
            }
        });
    }

    /**
     * Adapter for the day wheel. Item i is the date startDay + i days after the calendar's
     * instant, and there are daysCount + 1 items, so both ends of the range are shown. For
     * example, if startDate is 2 days after today and endDate is 5 days after, startDay is 2 and
     * daysCount is 3, and the wheel shows 4 days at offsets 2 to 5.
     */
    private class DayArrayAdapter extends AbstractWheelTextAdapter {
        private int daysCount = 0;
        private int startDay = 0;
        Calendar calendar;
        private String today;

        protected DayArrayAdapter(Context context, Calendar calendar,
                                  String startDate, String endDate)
                throws ParseException {
            super(context, R.layout.time2_day, 0);
            this.calendar = calendar;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // today is fixed when the adapter is built; getItem compares each item's date with it
            // to give the current day its own label.
            today = sdf.format(calendar.getTime());
            Log.d("picker_debug", "today " + today);
            // daysCount is the length of the range, while startDay is the range's offset from
            // today. A start date before today gives a negative startDay, so the first items lie
            // in the past.
            daysCount = daysBetween(startDate, endDate);
            startDay = daysBetween(today, mStartDate);
            Log.d("picker_debug", "days Count " + daysCount);
            setItemTextResource(R.id.time2_monthday);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int day = startDay + index;
            // Cloning leaves the shared calendar at its original instant, so every item offset is
            // measured from the same base.
            Calendar newCalendar = (Calendar) calendar.clone();
            newCalendar.add(Calendar.DAY_OF_YEAR, day);
            String itemDay = sdf.format(newCalendar.getTime());
            Log.d("picker_debug", "itemDay " + itemDay);
            View view = super.getItem(index, cachedView, parent);

            TextView weekday = (TextView) view
                    .findViewById(R.id.time2_weekday);
            // Today's row gets an empty weekday and a fixed label. Other days show the weekday
            // name in the Chinese locale and the month and day.
            if (today.equals(itemDay)) {
                weekday.setText("");
            } else {
                DateFormat format = new SimpleDateFormat("EEE", Locale.CHINA);
                weekday.setText(format.format(newCalendar.getTime()));
            }

            TextView monthday = (TextView) view
                    .findViewById(R.id.time2_monthday);
            if (today.equals(itemDay)) {
                monthday.setText("今天");
                mHours = (WheelView) findViewById(R.id.hour);
            } else {
                DateFormat format = new SimpleDateFormat("MM月dd日");
                monthday.setText(format.format(newCalendar.getTime()));
                mHours = (WheelView) findViewById(R.id.hour);
            }

            return view;
        }

        @Override
        public int getItemsCount() {
            // Plus one because daysBetween counts the gap between the dates, while the wheel lists
            // both endpoints.
            return daysCount + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // This month, day and weekday text becomes the first part of the confirmed display
            // string. Unlike getItem, it has no special case for today.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int day = startDay + index;
            Calendar newCalendar = (Calendar) calendar.clone();
            newCalendar.add(Calendar.DAY_OF_YEAR, day);
            DateFormat format = new SimpleDateFormat("MM月dd日 EEE");
            return format.format(newCalendar.getTime());
        }

        /**
         * The yyyy-MM-dd form is used both by the day listener's today check and by onClick to
         * build a timestamp string it can parse.
         */
        protected CharSequence getItemDateString(int index) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int day = startDay + index;
            Calendar newCalendar = (Calendar) calendar.clone();
            newCalendar.add(Calendar.DAY_OF_YEAR, day);

            return sdf.format(newCalendar.getTime());
        }

        /**
         * Both dates are parsed as midnight in the default time zone, and the millisecond
         * difference is divided by one day using integer division. For example, dates three days
         * apart give 3. On a parse failure the exception is logged and 0 is returned.
         */
        public int daysBetween(String smdate, String bdate) {
            long between_days = 0;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(smdate));
                long time1 = cal.getTimeInMillis();
                cal.setTime(sdf.parse(bdate));
                long time2 = cal.getTimeInMillis();
                between_days = (time2 - time1) / (1000 * 3600 * 24);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return Integer.parseInt(String.valueOf(between_days));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two tagged buttons use this handler, so any tag other than TAG_CANCEL is
        // treated as confirm.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (timeSelectListener != null) {
                // The display text is the day's month, day and weekday text followed directly by
                // the hour item's text.
                String arriveTime = mDayAdapter.getItemText(
                        mDay.getCurrentItem()).toString()
                        + mHourAdapter.getItemText(mHours.getCurrentItem())
                        .toString();
                // The timestamp string is the day in yyyy-MM-dd, a space, the hour item text and
                // ':00', which DateUtil then parses. For example, an hour item reading 14 gives a
                // string ending in ' 14:00'.
                String arriveTimeDateFormat = mDayAdapter.getItemDateString(
                        mDay.getCurrentItem()).toString()
                        + " "
                        + mHourAdapter.getItemText(mHours.getCurrentItem())
                        + ":00";
                long arriveTimeL = DateUtil.getDate(arriveTimeDateFormat,
                        DateUtil.sdfyyyy_MM_dd_HH_mm);
                timeSelectListener.onTimeSelect(arriveTime, arriveTimeL);
            }
            // Confirm dismisses the view whether or not a listener is set.
            dismiss();
            return;
        }
    }

    /**
     * Set through setOnTimeSelectListener; while it is null, confirm only dismisses.
     */
    private OnTimeSelectListener timeSelectListener;

    public interface OnTimeSelectListener {
        public void onTimeSelect(String arriveTime, long arriveTimeL);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }
}
