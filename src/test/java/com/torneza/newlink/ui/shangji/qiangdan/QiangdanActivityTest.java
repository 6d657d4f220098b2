/*
 * Tests for QiangdanActivity, which is opened at the same URI with a "type" extra: none for the
 * orders to grab, "2" for the history and "3" for the agent's own orders. setUp logs in, stores a
 * grab rule that allows grabbing and seeds two orders with status 1; it keeps their maps so that
 * tests can alter them first and read back what the screen's actions change. orders waits for a
 * given item count and lays the RecyclerView out so that its view holders exist, and
 * pressAndConfirm presses a button on the first row and then confirms the dialog.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.list.PrivateCustomerListActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grab orders: the orders still to grab are listed, and grabbing one makes it the agent's; the agent's own
 * orders call the customer through an allocated number, and are taken as private customers (with their sex) or marked
 * invalid; another agent's grab shows in the history as intercepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiangdanActivityTest {
    /**
     * The maps returned by the store for the two seeded orders; tests assert on them after the
     * screen's actions and expect those changes to show.
     */
    private Map<String, Object> first;
    private Map<String, Object> second;
    /**
     * The id returned for the logged-in agent, used as agent_id to mark orders as this agent's
     * own.
     */
    private Object me;

    @Before
    public void setUp() throws Exception {
        me = PluginHost.startLoggedIn("20001", "王经纪");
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
        // customer_id is "c" plus the order id, so o1 gives "co1", the key used to find the
        // private customer that is created.
        order.put("customer_id", "c" + orderId);
        order.put("customer_name", name);
        // Both orders share one phone, which is also the key for the virtual number lookup.
        order.put("phone", "13800000000");
        order.put("resblocks", Arrays.asList("望京花园"));
        order.put("tags", Arrays.asList("三居"));
        // Every seeded order starts at status 1; the tests expect 3 after a grab, 5 after taking
        // the order private and 4 after marking it invalid.
        order.put("status", 1);
        order.put("sex", 1);
        return StandIn.store().add("grabOrders", order);
    }

    /** The list of the tab, once it shows that many orders, laid out. */
    private static RecyclerView orders(QiangdanActivity activity, int count) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Without measure and layout, findViewHolderForAdapterPosition returns null; 1600 tall
        // leaves room for the rows that are pressed.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static void pressAndConfirm(RecyclerView list, int button) {
        // Always acts on the first row, so after each action that removes a row, the next call
        // reaches the order that moved up.
        MainScreen.press(list.findViewHolderForAdapterPosition(0).itemView.findViewById(button));
        MainScreen.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
    }

    @Test
    public void grabsTheFirstOrder() {
        QiangdanActivity activity = PluginHost.open("lianjialink://xinxuan/panningList", QiangdanActivity.class);
        // Grabbing the first of two orders should leave one to grab.
        MainScreen.press(orders(activity, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_qiangdan));
        orders(activity, 1);

        assertEquals(3, first.get("status"));
        // Only the pressed order changes; the other keeps no agent.
        assertNull(second.get("agent_id"));
    }

    @Test
    public void theHistoryShowsAnotherAgentsOrderAsInterceptedWithoutTheAgentsActions() {
        // Another agent's order with status 3 is shown in the history ("2") with the status image
        // and without the contact actions.
        first.put("agent_id", "another agent");
        first.put("status", 3);
        Bundle extras = new Bundle();
        extras.putString("type", "2");
        QiangdanActivity activity = PluginHost.open("lianjialink://xinxuan/panningList", extras, QiangdanActivity.class);
        View row = orders(activity, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.taojin_contact_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.taojin_status_img).getVisibility());
    }

    @Test
    public void theAgentsOrdersCallTheCustomerAndAreTakenPrivateOrMarkedInvalid() {
        // Both orders are made this agent's own with status 3, so the "3" view lists both.
        for (Map<String, Object> order : Arrays.asList(first, second)) {
            order.put("agent_id", me);
            order.put("status", 3);
        }
        Bundle extras = new Bundle();
        extras.putString("type", "3");
        QiangdanActivity activity = PluginHost.open("lianjialink://xinxuan/panningList", extras, QiangdanActivity.class);
        RecyclerView list = orders(activity, 2);
        MainScreen.press(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.taojin_phone_tv));
        // Pressing the phone opens a dialog; dials checks that the number dialled is the virtual
        // number stored for the customer's phone.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        MainScreen.dials((String) StandIn.store().find("virtualNumbers", "phone", "13800000000").get("virtual_phone"));

        // Taking the first order private removes it, so marking invalid then applies to the second
        // order and leaves an empty list.
        pressAndConfirm(list, R.id.taojin_add_private_tv);
        pressAndConfirm(orders(activity, 1), R.id.taojin_mark_invalid_tv);
        orders(activity, 0);
        assertEquals(Arrays.asList(5, 4), Arrays.asList(first.get("status"), second.get("status")));
        // The private customer keeps the order's sex value of 1.
        assertEquals(1, StandIn.store().find("newhouseCustomers", "customerId", "co1").get("sex"));
        // Only the order taken private appears among the private customers; the one marked invalid
        // does not.
        PrivateCustomerListActivity customers = PluginHost.open("lianjialink://xinxuan/private/customerlist", PrivateCustomerListActivity.class);
        List<String> shown = PluginHost.waitToShow(customers, "张先生");
        assertFalse(shown.toString(), shown.contains("李女士"));
    }
}
