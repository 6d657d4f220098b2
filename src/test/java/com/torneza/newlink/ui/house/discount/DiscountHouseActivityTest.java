package com.torneza.newlink.ui.house.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A project's discount rooms, as the server holds them; "添加" opens their entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscountHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        room("p1", "3单元1201", 1235000, 1500000);
        room("p2", "1单元101", 900000, 1000000);
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    private static void room(String projectId, String houseNum, double price, double oriPrice) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("projectId", projectId);
        room.put("id", houseNum);
        room.put("houseNum", houseNum);
        room.put("presentPrice", price);
        room.put("oriPrice", oriPrice);
        room.put("sellStatus", 1);
        StandIn.store().add("newhouseDiscounts", room);
    }

    @Test
    public void listsTheProjectsDiscountRooms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountHouseActivity.class);
        intent.putExtra("projectId", "p1");
        intent.putExtra("resblockId", "r1");
        final DiscountHouseActivity activity = Robolectric.buildActivity(DiscountHouseActivity.class, intent).setup().get();
        final android.view.View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.texts(root).contains("现价: 123.5万"));

        List<String> texts = StandIn.texts(root);
        assertTrue(texts.toString(), texts.contains("150.0万"));
        assertTrue(texts.toString(), !texts.contains("现价: 90.0万"));

        activity.findViewById(com.torneza.newlink.R.id.tv_bar_right).performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("p1", entry.getStringExtra("projectId"));
    }
}
