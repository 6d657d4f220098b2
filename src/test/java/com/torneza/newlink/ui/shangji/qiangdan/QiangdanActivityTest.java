package com.torneza.newlink.ui.shangji.qiangdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Grab orders: the orders still to grab are listed, and grabbing one makes it the agent's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiangdanActivityTest {
    private Map<String, Object> first;
    private Map<String, Object> second;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("is_can_grab", true);
        rule.put("description", "今日还可抢3单");
        StandIn.store().add("grabRule", rule);
        first = order("o1", "张先生");
        second = order("o2", "李女士");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static Map<String, Object> order(String orderId, String name) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("customer_id", "c" + orderId);
        order.put("customer_name", name);
        order.put("phone", "13800000000");
        order.put("resblocks", Arrays.asList("望京花园"));
        order.put("tags", Arrays.asList("三居"));
        return StandIn.store().add("grabOrders", order);
    }

    @Test
    public void grabsTheFirstOrder() {
        QiangdanActivity activity = PluginHost.open("lianjialink://xinxuan/panningList", QiangdanActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_qiangdan).performClick();
        StandIn.waitUntil(() -> first.get("agent_id") != null && list.getAdapter().getItemCount() == 1);

        assertEquals(1, first.get("status"));
        assertNull(second.get("agent_id"));
    }
}
