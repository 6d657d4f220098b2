/*
 * Checks the curved wheel pickers under Robolectric, in two tests. The first builds the app's
 * screens through MainScreen and StandIn, opens the start-time dialog twice and compares what
 * confirm writes into the arrangement with the wheel's items, read back through shown(). The
 * second builds the broker day and time wheels directly and checks their items and the item chosen
 * for a given time. turn() drags a wheel by touch events and then drives its scroll by hand.
 */
package com.aigestudio.wheelpicker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widget.curved.WheelBrokerDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The wheel picker: a drag settles on an item that the form takes; the broker wheels' items. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /**
     * Only the event time and y change between calls, with down time 0 and x fixed at 50, so the
     * wheel sees a purely vertical drag of one pointer.
     */
    private static MotionEvent event(long time, int action, float y) {
        return MotionEvent.obtain(0, time, action, 50, y, 0);
    }

    @After
    public void tearDown() {
        // Stops what StandIn was running after each test; the first test has it started through
        // MainScreen.setUp.
        StandIn.stop();
    }

    /** Drags the wheel on by the given number of items, as a finger does, and lets it settle. */
    public static void turn(AbstractWheelPicker wheel, int items) {
        // Measures and lays the wheel out at a fixed 300 by 500 before any touch, so the drag from
        // y=400 lands inside it and unit() is read after layout.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 500);
        // Moves the finger up by the target count plus a fifth of an item. For example, with items
        // 2 and a unit of 60 px, to = 400 - 2.2 * 60 = 268. The test then expects index 2, so the
        // settle lands back on the target.
        float to = 400 - (items + 0.2f) * wheel.unit();
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 400));
        // The second MOVE repeats the same y a second later, and UP follows at the same spot, so
        // the finger is held still before release and no fling is added.
        wheel.onTouchEvent(event(t + 500, MotionEvent.ACTION_MOVE, to));
        wheel.onTouchEvent(event(t + 1500, MotionEvent.ACTION_MOVE, to));
        wheel.onTouchEvent(event(t + 3000, MotionEvent.ACTION_UP, to));
        // Nothing draws in the test, so computeScroll is pulled by hand: 50 passes of 20 ms, about
        // a second of real time, for the scroll to finish.
        for (int i = 0; i < 50; i++) {
            SystemClock.sleep(20);
            wheel.computeScroll();
        }
    }

    /** The start time as the arrangement shows it ("MM-dd HH:mm") for a wheel's item. */
    private static String shown(String item) {
        // Splits on runs of non-digits. For example, "3月 9日 08:30" gives 3, 9, 08 and 30, shown as
        // "03-09 08:30". The month and day are padded by %02d, while the hour and minute keep
        // their own text.
        String[] picked = item.split("\\D+");
        return String.format("%02d-%02d %s", Integer.parseInt(picked[0]), Integer.parseInt(picked[1]), picked[2] + ":" + picked[3]);
    }

    /**
     * From the program's start: arranging a viewing from a customer's detail, the start time's row
     * opens the time wheel, whose confirmation takes the item it shows, untouched or after a drag
     * settles on another.
     */
    @Test
    public void startTimePickedOnTheWheelIsTheViewingsStart() throws Exception {
        // Starts with agent "10001" on the customer tab and logs in. The customer record is then
        // added to StandIn's "customers" table, delegated to this agent, so that the list can show
        // its row.
        MainScreen.setUp("10001", MainScreen.TAB_CUSTOMER);
        MainScreen.logIn();
        Map<String, Object> customer = MainScreen.record("name", "李四",
                "delegateType", 1,
                "ucid", MainScreen.agent.get("id"),
                "delegateTime", System.currentTimeMillis());
        StandIn.store().add("customers", customer);
        Activity detail = MainScreen.openRow(MainScreen.open(), "李四", CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, "李四");
        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        // Picks up the activity the detail's button started, as the page to drive.
        Activity arrange = StandIn.follow(ArrageSeeHouseActivity.class.getName());

        arrange.findViewById(R.id.item_start_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelBrokerTimePicker picker = MainScreen.find(dialog.getWindow().getDecorView(), WheelBrokerTimePicker.class);
        // Read before confirming, because an untouched wheel is expected to confirm its first
        // item.
        String first = picker.getData().get(0);
        com.torneza.im.ui.MainScreen.press(dialog.findViewById(R.id.btn_confirm));
        assertEquals(shown(first), ((TextView) arrange.findViewById(R.id.tv_start_time)).getText().toString());

        // The row is clicked again, and the dialog and picker are looked up anew, because the
        // first confirm dismissed the first dialog.
        arrange.findViewById(R.id.item_start_time).performClick();
        dialog = ShadowDialog.getLatestDialog();
        picker = MainScreen.find(dialog.getWindow().getDecorView(), WheelBrokerTimePicker.class);
        turn(picker, 2);
        // After the drag has settled, confirm must still be enabled and the wheel must sit on item
        // 2.
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(2, picker.getItemIndex());
        com.torneza.im.ui.MainScreen.press(dialog.findViewById(R.id.btn_confirm));
        assertEquals(shown(picker.getData().get(2)), ((TextView) arrange.findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void brokerWheelsListDaysFromTodayAndHalfHoursTheCallersCanRead() {
        WheelBrokerDayPicker days = new WheelBrokerDayPicker(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        assertTrue(days.getData().size() >= 30);
        // Calendar.MONTH counts from 0, hence the + 1 for the month shown.
        assertTrue(days.getData().get(0).startsWith((now.get(Calendar.MONTH) + 1) + "月 " + now.get(Calendar.DAY_OF_MONTH) + " 日"));

        // Here the month argument is 3 and shows as "3月", unlike Calendar.set below, where 2 is
        // March. The start 8:10 gives a first item of 08:30, the next half hour.
        WheelBrokerTimePicker times = new WheelBrokerTimePicker(RuntimeEnvironment.getApplication(), 2026, 3, 9, 8, 10);
        assertEquals("3月 9日 08:30", times.getData().get(0));
        Calendar at = Calendar.getInstance();
        at.set(2026, 2, 10, 14, 45);
        // 14:45 selects the 14:30 item, the half hour at or before that time.
        times.setCurrentTime(at.getTimeInMillis());
        String item = times.getData().get(times.getItemIndex());
        assertEquals("3月 10日 14:30", item);
        // The item splits into exactly the four numbers that shown() reads.
        String[] numbers = item.split("\\D+");
        assertEquals(Arrays.asList("3", "10", "14", "30"), Arrays.asList(numbers));
    }
}
