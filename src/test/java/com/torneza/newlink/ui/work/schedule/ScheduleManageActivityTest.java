/*
 * Opens ScheduleManageActivity through its link with a schedule passed as JSON in the info extra.
 * It types a remark, taps save, and checks the row written to the store's schedules table.
 */
package com.torneza.newlink.ui.work.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The schedule: a schedule of another kind than a visit is saved with its times and remark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleManageActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void savesTheScheduleWithItsRemark() {
        // Times are in seconds: the start is one hour past now and the end one hour after that.
        // For example, now = 1,000,000 s gives a start of 1,003,600 and an end of 1,007,200.
        long start = System.currentTimeMillis() / 1000 + 3600;
        Bundle bundle = new Bundle();
        // The type is sent as the string "5" while the times are JSON numbers, yet the saved row
        // is expected to hold both type and start_time as strings.
        bundle.putString("info", "{\"type\":\"5\",\"type_text\":\"其他\",\"start_time\":" + start
                + ",\"end_time\":" + (start + 3600) + "}");
        ScheduleManageActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/schedule", bundle, ScheduleManageActivity.class);
        ((EditText) activity.findViewById(R.id.et_remark)).setText("去售楼处开会");
        com.torneza.im.ui.MainScreen.tap(activity, "保存"); // a schedule other than a visit shows one save, tv_submit
        final List<Map<String, Object>> schedules = StandIn.store().table("schedules");
        // Waits, for at most 60 seconds, until the save request has put a row in the table.
        StandIn.waitUntil(() -> !schedules.isEmpty());

        assertEquals("去售楼处开会", schedules.get(0).get("remark"));
        assertEquals("5", schedules.get(0).get("type"));
        assertEquals(String.valueOf(start), schedules.get(0).get("start_time"));
    }
}
