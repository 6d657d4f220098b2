/*
 * Drives the new-house customer helper from the app's start through StandIn. setUp starts StandIn,
 * adds one agent, configures one home tab and exactly one box, seeds one recommended customer and
 * logs the agent in; tearDown stops StandIn after each test. Each test launches the app, waits for
 * the main screen's box grid to hold its single box, clicks it and reads the helper list that
 * opens. The first test then presses the row's call button and polls the stored record until the
 * server marks it called. The second adds a customer with no state and a past answer time, and
 * checks its row's not-called-back text.
 */
package com.torneza.newhouse.ui.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The customer-finding helper from the new-house home tab's box: it lists the customers the
 * server found, and calling one is reported back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseCustomerHelperTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw", "张三", "100");
        // One tab entry and one box entry, so the grid the tests wait on reaches a count of
        // exactly 1, and position 0 is always this box.
        StandIn.setConfig(
                Collections.singletonList(new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.singletonList(new String[]{UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_tuoke, "拓客"}));
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("recommandId", "r1");
        customer.put("name", "李四");
        customer.put("phone", "13800000001");
        customer.put("realPhone", "13800000001");
        customer.put("state", 1); // a customer to call: its row offers only the call
        // Seconds, not milliseconds: one hour after now, so the answer time lies in the future.
        // For example, a now of 1,000,000 s stores 1,003,600.
        customer.put("uanswerTime", System.currentTimeMillis() / 1000 + 3600);
        StandIn.store().add("newhouseRecommends", customer);
        // Logging in comes last, after the agent and the customer it is to see are in the store.
        StandIn.logIn("20001", "pw");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theHelperListsTheFoundCustomersAndACallIsReported() {
        StandIn.launch();
        // Idles for 1000 before following the main screen, so the launch has time to reach it.
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());
        GridView boxes = main.findViewById(R.id.grid_newhouse_chanel);
        // The grid fills once the configuration is loaded. Clicking earlier would hit an empty
        // adapter, so the test polls for the single configured box.
        StandIn.waitUntil(() -> boxes.getAdapter().getCount() == 1);
        // Position 0 with no view and id 0 is enough for the grid's item-click listener to open
        // the helper.
        boxes.performItemClick(null, 0, 0);

        final Activity helper = StandIn.follow(NewHouseCustomerHelperListActivity.class.getName());
        final ListView list = helper.findViewById(R.id.list);
        // The list loads from the server, so the test waits for the customer's name anywhere in
        // the window before reading rows.
        StandIn.waitUntil(() -> StandIn.texts(helper.getWindow().getDecorView()).toString().contains("李四"));
        // The row says when the server pushed the customer.
        assertTrue(StandIn.texts(list).toString(),
                StandIn.texts(list).toString().matches(".*推送时间: \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        // Child 0 is the only row, since exactly one customer is seeded in setUp.
        com.torneza.im.ui.MainScreen.press(list.getChildAt(0).findViewById(R.id.tv_customer_call));
        // Boolean.TRUE.equals stays false while the record has no called key yet, so the poll
        // never fails on a missing value.
        StandIn.waitUntil(() -> Boolean.TRUE.equals(
                StandIn.store().find("newhouseRecommends", "recommandId", "r1").get("called")));
    }

    /** A customer without a state, its answer time passed, is listed as not called back. */
    @Test
    public void aCustomerWithoutAStateIsListed() {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("recommandId", "r2");
        customer.put("name", "周五");
        customer.put("phone", "13800000002");
        // One hour before now, in seconds, so the answer time has already passed.
        customer.put("uanswerTime", System.currentTimeMillis() / 1000 - 3600);
        StandIn.store().add("newhouseRecommends", customer);
        StandIn.launch();
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());
        GridView boxes = main.findViewById(R.id.grid_newhouse_chanel);
        StandIn.waitUntil(() -> boxes.getAdapter().getCount() == 1);
        boxes.performItemClick(null, 0, 0);
        final Activity helper = StandIn.follow(NewHouseCustomerHelperListActivity.class.getName());
        StandIn.waitUntil(() -> StandIn.texts(helper.getWindow().getDecorView()).toString().contains("周五"));
        // The assertion reads only the list's texts, not the whole window.
        assertTrue(StandIn.texts(helper.findViewById(R.id.list)).contains(helper.getString(R.string.newhouse_no_recall)));
    }
}
