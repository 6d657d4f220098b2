package com.torneza.im.ui.rushi;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * The photographer's role (position 1510) from the program's start: the splash screen opens the
 * photographer's main screen, whose first tab lists the orders pushed to the photographer.
 */
@RunWith(RobolectricTestRunner.class)
public class RuShiJobsTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 10: the photographer's home lists the pushed orders from the server. */
    @Test
    public void photographerHomeListsPushedOrders() throws Exception {
        Store store = MainScreen.setUp("1510", UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_index,
                UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_order, UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_center);
        MainScreen.logIn();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ucid", MainScreen.agent.get("id"));
        order.put("orderNo", "RS001");
        order.put("status", 0);
        order.put("resblockName", "阳光小区");
        order.put("meetingAddress", "东门");
        order.put("serviceDate", System.currentTimeMillis());
        store.add("rushi_orders", order);
        StandIn.launch();
        StandIn.idleFor(1500);
        Activity main = StandIn.follow(RuShiMainActivity.class.getName());
        MainScreen.waitFor(main, "阳光小区");
    }
}
