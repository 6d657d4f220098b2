/*
 * Checks the official customer feed fragment under Robolectric. The test seeds one column and two
 * messages into StandIn's store, attaches the routed fragment to a bare activity, and asserts that
 * the column's row shows only the later message. Clicking that row starts the detail activity,
 * whose list must hold both messages with the earlier one second.
 */
package com.torneza.newlink.ui.customer.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cydetec.router2.Router;
import com.torneza.newlink.ui.customer.model.CustomerFeedDetailBean;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The official customer feed (the host's tab, fragment/customer/feed): each column's newest message; a column opens all its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerDynamicOfficialFragmentTest {

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so StandIn does not keep running into the next test.
        StandIn.stop();
    }

    /**
     * Adds one type-1 message to the customerFeedMessages table; the larger time is the newer
     * message.
     */
    private static void message(String title, String content, long time) {
        Map<String, Object> message = new LinkedHashMap<>();
        // The column and every message carry type 1, and no other field links them.
        message.put("type", 1);
        message.put("title", title);
        message.put("content", content);
        message.put("time", time);
        StandIn.store().add("customerFeedMessages", message);
    }

    @Test
    public void aColumnShowsItsNewestMessageAndOpensThemAll() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        Map<String, Object> column = new LinkedHashMap<>();
        column.put("type", 1);
        column.put("title", "客户动态");
        StandIn.store().add("customerFeedColumns", column);
        // The second message has the larger time (1765100000 against 1765000000), so the column
        // should show it and not the first.
        message("带看", "李先生看了阳光花园", 1765000000L);
        message("来电", "李先生来电咨询", 1765100000L);

        // A plain FragmentActivity serves as host; setup() drives it through create, start and
        // resume so a fragment can be added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The router resolves the URI to a fragment for this host; the cast fails if the route
        // yields anything else.
        Fragment feed = (Fragment) Router.create("lianjialink://xinxuan/fragment/customer/feed").getFragment(host);
        // commitNow attaches the fragment synchronously, so its view exists for the findViewById
        // calls below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Waits until the newest message appears and returns every text shown; the assertion then
        // checks that the column title is there and the older message is not.
        List<String> shown = PluginHost.waitToShow(host, "李先生来电咨询");
        assertTrue(shown.toString(), shown.contains("客户动态") && !shown.contains("李先生看了阳光花园"));

        RecyclerView columns = (RecyclerView) feed.getView().findViewById(com.torneza.newlink.R.id.recycler_view);
        // The first child is the only column's row; Robolectric records the started intent rather
        // than launching it.
        columns.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(host).getNextStartedActivity();
        // The recorded intent is replayed into a real detail activity, so the extras the row set
        // reach it.
        CustomerFeedDetailActivity messages = Robolectric.buildActivity(CustomerFeedDetailActivity.class, detail).setup().get();
        PluginHost.waitToShow(messages, "李先生来电咨询");
        ListView list = (ListView) messages.findViewById(com.torneza.newlink.R.id.list);
        // Position 1 is the second row: with the newest message at position 0, the older one must
        // follow.
        assertEquals("李先生看了阳光花园", ((CustomerFeedDetailBean) list.getAdapter().getItem(1)).content);
    }
}
