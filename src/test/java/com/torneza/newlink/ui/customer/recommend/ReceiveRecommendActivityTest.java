/*
 * Tests the received-recommendations screen against records seeded into StandIn's store. One test
 * takes a pending recommendation and checks the toast and that a new-house customer owned by the
 * logged-in agent now exists. The other checks how the time of an older recommendation is
 * formatted. Each test logs in first, because the recommendation's receiverId is read from that
 * agent's account record.
 */
package com.torneza.newlink.ui.customer.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/** The received recommendations (customer/recommendpoollist): taking one makes it the agent's private customer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiveRecommendActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void takingARecommendedCustomerMakesItPrivate() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // The logged-in agent's account id: the recommendation is addressed to it, and the created
        // customer must be owned by it.
        Object me = StandIn.store().find("accounts", "usercode", "20001").get("id");
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("rec_id", "r1");
        recommend.put("customer_name", "孙先生");
        recommend.put("receiverId", me);
        recommend.put("status", 0);
        StandIn.store().add("customerRecommends", recommend);

        ReceiveRecommendActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommendpoollist", ReceiveRecommendActivity.class);
        PluginHost.waitToShow(activity, "孙先生");
        // The take's result shows asynchronously, so the test waits for any toast before asserting
        // its text.
        activity.findViewById(R.id.btn_add_private).performClick();
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("已添加为私客", ShadowToast.getTextOfLatestToast());
        // The test never sets receiver_customer_id; it expects the take to have written it into
        // the stored record, and uses it to find the customer that was created.
        Map<String, Object> customer = StandIn.store().find("newhouseCustomers", "customerId", recommend.get("receiver_customer_id"));
        assertEquals("孙先生", customer.get("name"));
        assertEquals(me, customer.get("ownerId"));
    }

    @Test
    public void aRecommendationOfDaysAgoShowsItsDate() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // Three days back in seconds: 3 * 24 * 3600 = 259200 subtracted from the current Unix
        // time.
        long threeDaysAgo = System.currentTimeMillis() / 1000L - 3 * 24 * 3600L;
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("rec_id", "r1");
        recommend.put("customer_name", "孙先生");
        recommend.put("receiverId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        // Status 1 here, unlike the pending 0 of the other test; only the time text is checked.
        recommend.put("status", 1);
        recommend.put("ctime", threeDaysAgo);
        StandIn.store().add("customerRecommends", recommend);

        ReceiveRecommendActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommendpoollist", ReceiveRecommendActivity.class);
        PluginHost.waitToShow(activity, "孙先生");

        // The expected text converts the seconds back to milliseconds and uses the JVM's default
        // time zone, so the screen must format in that same zone for the strings to match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(threeDaysAgo * 1000L),
                ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
