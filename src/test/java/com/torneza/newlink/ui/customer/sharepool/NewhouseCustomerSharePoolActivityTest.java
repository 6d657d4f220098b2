/*
 * Tests claiming a customer from the share pool screen. A customer whose unattended period has run
 * out is seeded, the claim button is clicked, and the test checks that the stored record's ownerId
 * becomes the logged-in agent's account id.
 */
package com.torneza.newlink.ui.customer.sharepool;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The share pool (customer/share): the customers left unattended past their days; claiming one makes it the agent's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewhouseCustomerSharePoolActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void claimingAPooledCustomerMakesItTheAgents() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "周女士");
        // Unattended for one day, marked two days ago in seconds (2 * 86400 = 172800), so the
        // one-day period has already passed.
        customer.put("unattendDays", 1);
        customer.put("unattendTime", System.currentTimeMillis() / 1000 - 2 * 24 * 60 * 60);
        StandIn.store().add("newhouseCustomers", customer);

        NewhouseCustomerSharePoolActivity activity = PluginHost.open("lianjialink://xinxuan/customer/share", NewhouseCustomerSharePoolActivity.class);
        PluginHost.waitToShow(activity, "周女士");
        activity.findViewById(R.id.ll_get_customer).performClick();
        // Waits for the success toast itself; any other toast would not end the wait.
        StandIn.waitUntil(() -> "认领成功".equals(ShadowToast.getTextOfLatestToast()));

        // Compares the logged-in agent's stored account id with the ownerId the claim wrote on the
        // customer record.
        assertEquals(StandIn.store().find("accounts", "usercode", "20001").get("id"), customer.get("ownerId"));
    }
}
