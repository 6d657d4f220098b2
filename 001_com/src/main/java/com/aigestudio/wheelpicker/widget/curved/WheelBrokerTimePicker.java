package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.cydetec.common.ui.wheelpicker.widget.IDigital;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Wheel of half-hour times over a week, from a start time (by default now), each as
 * "M月 d日 HH:mm": the numbers are month, day, hour and minute in that order.
 */
public class WheelBrokerTimePicker extends WheelCurvedPicker implements IDigital {
    private static final int STEP_MINUTES = 30;
    private static final int DAYS = 7;

    /** The first item's time. */
    private final Calendar mStart = Calendar.getInstance();
    private int mDigitType = 2;

    public WheelBrokerTimePicker(Context context) {
        super(context);
        init();
    }

    public WheelBrokerTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Starts at the given time (month 1 to 12). */
    public WheelBrokerTimePicker(Context context, int year, int month, int day, int hour, int minute) {
        super(context);
        mStart.set(year, month - 1, day, hour, minute);
        init();
    }

    private void init() {
        mStart.set(Calendar.SECOND, 0);
        mStart.set(Calendar.MILLISECOND, 0);
        int minute = mStart.get(Calendar.MINUTE);
        if (minute % STEP_MINUTES != 0) {
            mStart.add(Calendar.MINUTE, STEP_MINUTES - minute % STEP_MINUTES);
        }
        build();
    }

    private void build() {
        List<String> items = new ArrayList<>();
        Calendar c = (Calendar) mStart.clone();
        for (int i = 0; i < DAYS * 24 * 60 / STEP_MINUTES; i++) {
            String hour = mDigitType == 2 ? String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY))
                    : String.valueOf(c.get(Calendar.HOUR_OF_DAY));
            items.add((c.get(Calendar.MONTH) + 1) + "月 " + c.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":"
                    + String.format(Locale.US, "%02d", c.get(Calendar.MINUTE)));
            c.add(Calendar.MINUTE, STEP_MINUTES);
        }
        int index = getItemIndex();
        super.setData(items);
        setItemIndex(index);
    }

    /** 2 writes the hour with two digits (09:30), 1 as it is (9:30). */
    @Override
    public void setDigitType(int digitType) {
        mDigitType = digitType;
        build();
    }

    /** Selects the half hour the time falls in; a time outside the week selects the nearest end. */
    public void setCurrentTime(long timeMillis) {
        long step = STEP_MINUTES * 60 * 1000L;
        setItemIndex((int) Math.floor((timeMillis - mStart.getTimeInMillis()) / (double) step));
    }

    /** Selects the item of the time. */
    public void setSelectedIndex(long timeMillis) {
        setCurrentTime(timeMillis);
    }
}
