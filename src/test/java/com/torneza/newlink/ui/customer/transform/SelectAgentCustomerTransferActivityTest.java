package com.torneza.newlink.ui.customer.transform;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Recommending a customer (recommend/agentlist): the other agents; one the server allows goes on to the recommendation, which, sent, the agent receives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAgentCustomerTransferActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anAllowedAgentReceivesTheRecommendation() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        Object other = StandIn.addAgent("20002", "pw20002", "李经纪", "1").get("id");
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "孙先生");
        customer.put("ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        StandIn.store().add("newhouseCustomers", customer);

        Bundle extras = new Bundle();
        extras.putString("customer_id", "c1");
        extras.putString("customer_name", "孙先生");
        extras.putInt("source", SelectAgentCustomerTransferActivity.NEW_TO_NEW);
        SelectAgentCustomerTransferActivity activity = PluginHost.open("lianjialink://xinxuan/recommend/agentlist", extras, SelectAgentCustomerTransferActivity.class);
        PluginHost.waitToShow(activity, "李经纪");
        ((ViewGroup) activity.findViewById(R.id.ll_reccomend_agent)).getChildAt(0).performClick();
        StandIn.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReccomendCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("id"));
        assertEquals("c1", next.getStringExtra("customer_id"));
        // the recommendation sent: the other agent receives the customer
        ReccomendCustomerActivity recommend = Robolectric.buildActivity(ReccomendCustomerActivity.class, next).setup().get();
        ((EditText) recommend.findViewById(R.id.et_remark)).setText("想看江景房");
        recommend.findViewById(R.id.tv_submit).performClick();
        StandIn.waitUntil(() -> !StandIn.store().table("customerRecommends").isEmpty());

        Map<String, Object> received = StandIn.store().table("customerRecommends").get(0);
        assertEquals(other, received.get("receiverId"));
        assertEquals("孙先生", received.get("customer_name"));
    }
}
