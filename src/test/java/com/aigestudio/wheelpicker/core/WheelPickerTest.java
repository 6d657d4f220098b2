package com.aigestudio.wheelpicker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelBrokerDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The wheel picker: a drag settles on an item and tells the listener; the broker wheels' items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerTest {

    private static MotionEvent event(long time, int action, float y) {
        return MotionEvent.obtain(0, time, action, 50, y, 0);
    }

    @Test
    public void dragSettlesOnTheNearestItemAndReportsIt() {
        WheelStraightPicker picker = new WheelStraightPicker(RuntimeEnvironment.getApplication());
        picker.setData(Arrays.asList("1室", "2室", "3室", "4室", "5室"));
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 500);
        final List<String> selected = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        picker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                selected.add(index + ":" + data);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                states.add(state);
            }
        });

        int unit = picker.unit();
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 400));
        picker.onTouchEvent(event(t + 500, MotionEvent.ACTION_MOVE, 400 - 2.2f * unit));
        picker.onTouchEvent(event(t + 1500, MotionEvent.ACTION_MOVE, 400 - 2.2f * unit));
        picker.onTouchEvent(event(t + 3000, MotionEvent.ACTION_UP, 400 - 2.2f * unit));
        for (int i = 0; i < 100 && selected.isEmpty(); i++) {
            SystemClock.sleep(20);
            picker.computeScroll();
        }

        assertEquals(Arrays.asList("2:3室"), selected);
        assertEquals(2, picker.getItemIndex());
        assertEquals(Arrays.asList(AbstractWheelPicker.SCROLL_STATE_DRAGGING,
                AbstractWheelPicker.SCROLL_STATE_SCROLLING, AbstractWheelPicker.SCROLL_STATE_IDLE), states);
    }

    @Test
    public void brokerWheelsListDaysFromTodayAndHalfHoursTheCallersCanRead() {
        WheelBrokerDayPicker days = new WheelBrokerDayPicker(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        assertTrue(days.getData().size() >= 30);
        assertTrue(days.getData().get(0).startsWith((now.get(Calendar.MONTH) + 1) + "月 " + now.get(Calendar.DAY_OF_MONTH) + " 日"));

        WheelBrokerTimePicker times = new WheelBrokerTimePicker(RuntimeEnvironment.getApplication(), 2026, 3, 9, 8, 10);
        assertEquals("3月 9日 08:30", times.getData().get(0));
        Calendar at = Calendar.getInstance();
        at.set(2026, 2, 10, 14, 45);
        times.setCurrentTime(at.getTimeInMillis());
        String item = times.getData().get(times.getItemIndex());
        assertEquals("3月 10日 14:30", item);
        String[] numbers = item.split("\\D+");
        assertEquals(Arrays.asList("3", "10", "14", "30"), Arrays.asList(numbers));
    }
}
