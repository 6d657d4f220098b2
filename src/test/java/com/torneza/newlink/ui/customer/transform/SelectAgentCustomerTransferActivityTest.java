/*
 * Tests recommending a customer to another agent through the agent-list screen, in three
 * directions picked by the source extra: NEW_TO_NEW, NEW_TO_ER and ER_TO_NEW. otherAgent adds the
 * receiving agent with area, store and position, which his row shows as name·position and area
 * joined to store. In the NEW_TO_NEW and ER_TO_NEW runs, tapping a listed agent starts the
 * recommend screen, and its submit adds a customerRecommends record. In the NEW_TO_ER run, picking
 * an agent from the search suggestions writes a second-hand customer for that agent and returns to
 * the customer's detail.
 */
package com.torneza.newlink.ui.customer.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.recommend.ReceiveRecommendActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommending a customer (recommend/agentlist): the other agents, each row with his position, area and store; one the
 * server allows goes on to the recommendation, which, sent, the agent receives, naming its sender and his store; a new-house
 * customer recommended to an agent found by the search joins that agent's second-hand customers, and a second-hand customer
 * recommended to a new-house agent is received by that agent.
 */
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
        // The sender's store name is set before anything is sent, so the receiver's list can later
        // show it after the sender's name.
        StandIn.store().find("accounts", "usercode", "20001").put("orgName", "朝阳店");
        // The receiver's id; it is compared with getStringExtra below, so it must be a String for
        // the assertion to pass.
        Object other = otherAgent();
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "孙先生");
        // The customer is owned by the logged-in agent, the one recommending it.
        customer.put("ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        StandIn.store().add("newhouseCustomers", customer);

        Bundle extras = new Bundle();
        extras.putString("customer_id", "c1");
        extras.putString("customer_name", "孙先生");
        // NEW_TO_NEW picks the flow that goes on to the recommend screen.
        extras.putInt("source", SelectAgentCustomerTransferActivity.NEW_TO_NEW);
        SelectAgentCustomerTransferActivity activity = PluginHost.open("lianjialink://xinxuan/recommend/agentlist", extras, SelectAgentCustomerTransferActivity.class);
        // Waits for the receiver's name·position and expects his area and store as one joined
        // string in the same screen.
        assertTrue(PluginHost.waitToShow(activity, "李经纪·店经理").contains("海淀区中关村店"));
        ((ViewGroup) activity.findViewById(R.id.ll_reccomend_agent)).getChildAt(0).performClick();
        // The next screen starts only after an asynchronous step, so the test polls for it instead
        // of checking at once.
        StandIn.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        // getNextStartedActivity takes the intent off the queue; it must carry the receiver's id
        // and the customer's id.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReccomendCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("id"));
        assertEquals("c1", next.getStringExtra("customer_id"));
        // the recommendation sent: the other agent receives the customer
        ReccomendCustomerActivity recommend = Robolectric.buildActivity(ReccomendCustomerActivity.class, next).setup().get();
        ((EditText) recommend.findViewById(R.id.et_remark)).setText("想看江景房");
        // The remark typed above goes with the submit.
        recommend.findViewById(R.id.tv_submit).performClick();
        // customerRecommends is empty until this submit, so entry 0 is this recommendation.
        StandIn.waitUntil(() -> !StandIn.store().table("customerRecommends").isEmpty());

        Map<String, Object> received = StandIn.store().table("customerRecommends").get(0);
        assertEquals(other, received.get("receiverId"));
        assertEquals("孙先生", received.get("customer_name"));
        // the other agent's received list names the sender with his store
        PluginHost.logIn("20002", "李经纪");
        PluginHost.waitToShow(PluginHost.open("lianjialink://xinxuan/customer/recommendpoollist", ReceiveRecommendActivity.class), "王经纪 朝阳店");
    }

    @Test
    public void aRecommendationBetweenNewHouseAndSecondHandArrivesAtTheOtherSide() throws Exception {
        // startLoggedIn returns the agent's id here; it is the owner of the new-house customer and
        // the ucid of the second-hand one.
        Object me = PluginHost.startLoggedIn("20001", "王经纪");
        Object other = otherAgent();
        // The demand of two to three bedrooms is what the second-hand record's buy demand is
        // checked against below.
        PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "孙先生", "ownerId", me, "phoneList", List.of(Map.of("phone", "13800001111")),
                "form", Map.of("customerDemandList", List.of(Map.of("bedroomLow", "2", "bedroomHigh", "3"))));
        Bundle extras = new Bundle();
        extras.putString("customer_id", "c1");
        extras.putString("bizcircle_ids", "b1");
        extras.putInt("source", SelectAgentCustomerTransferActivity.NEW_TO_ER);
        SelectAgentCustomerTransferActivity activity = PluginHost.open("lianjialink://xinxuan/recommend/agentlist", extras, SelectAgentCustomerTransferActivity.class);
        // The search view's first child is its text field.
        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.search_view)).getChildAt(0);
        search.performClick();
        search.setText("李");
        ListView found = (ListView) activity.findViewById(R.id.lv_sug_agent);
        // Typing one character must bring up exactly one suggestion, the other agent.
        StandIn.waitUntil(() -> found.getAdapter().getCount() == 1);
        // getView builds the suggestion's row directly from the adapter, so its texts can be read
        // even if the list has not laid it out.
        View row = found.getAdapter().getView(0, null, found);
        assertTrue(StandIn.texts(row).containsAll(List.of("李经纪·店经理", "海淀区中关村店")));
        // Picking the suggestion writes a customer into the customers table under the receiver's
        // ucid, a string, hence String.valueOf.
        found.performItemClick(row, 0, 0);
        StandIn.waitUntil(() -> !StandIn.store().findAll("customers", "ucid", String.valueOf(other)).isEmpty());

        Map<String, Object> secondHand = StandIn.store().findAll("customers", "ucid", String.valueOf(other)).get(0);
        assertEquals("孙先生", secondHand.get("name"));
        assertEquals("1", secondHand.get("delegateType")); // a buyer, as the second-hand list lists it
        // bedroomLow arrives as the string "2", taken from the new-house customer's demand into
        // customerBuyDemands.
        assertEquals("2", ((Map<?, ?>) ((List<?>) secondHand.get("customerBuyDemands")).get(0)).get("bedroomLow"));
        StandIn.waitForAStart(); // back to the customer's detail
        // The detail is started with customerId c1, the new-house customer just recommended.
        assertEquals("c1", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("customerId"));

        // the other way: a second-hand customer of the agent's to the new-house agent
        Map<String, Object> customer = PluginHost.add("customers", "name", "周女士", "ucid", me, "delegateType", "1",
                "phoneList", List.of(Map.of("phone", "13900002222")));
        // A new Bundle, so extras from the NEW_TO_ER run, such as bizcircle_ids, do not carry into
        // the ER_TO_NEW run.
        extras = new Bundle();
        // The second-hand customer's id comes from the record PluginHost.add returned, since the
        // test gave none.
        extras.putString("customer_id", (String) customer.get("id"));
        extras.putString("phone", "13900002222");
        extras.putString("customer_name", "周女士");
        extras.putInt("source", SelectAgentCustomerTransferActivity.ER_TO_NEW);
        activity = PluginHost.open("lianjialink://xinxuan/recommend/agentlist", extras, SelectAgentCustomerTransferActivity.class);
        PluginHost.waitToShow(activity, "李经纪·店经理");
        ((ViewGroup) activity.findViewById(R.id.ll_reccomend_agent)).getChildAt(0).performClick();
        StandIn.waitForAStart();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReccomendCustomerActivity.class.getName(), next.getComponent().getClassName());
        ReccomendCustomerActivity recommend = Robolectric.buildActivity(ReccomendCustomerActivity.class, next).setup().get();
        // Submitted with no remark, unlike the first test.
        recommend.findViewById(R.id.tv_submit).performClick();
        // The NEW_TO_ER part wrote no recommendation that the test expects, so entry 0 should be
        // this one.
        StandIn.waitUntil(() -> !StandIn.store().table("customerRecommends").isEmpty());

        Map<String, Object> received = StandIn.store().table("customerRecommends").get(0);
        assertEquals(other, received.get("receiverId"));
        assertEquals("周女士", received.get("customer_name"));
        // src_customer_id links the recommendation back to the second-hand customer it came from.
        assertEquals(customer.get("id"), received.get("src_customer_id"));
    }

    /** The other agent, 李经纪, whose account holds his area, store and position; his id. */
    private static Object otherAgent() {
        // Adds the receiver's account with user code 20002 and its password.
        Map<String, Object> agent = StandIn.addAgent("20002", "pw20002", "李经纪", "1");
        // putAll copies the entries of the immutable Map.of into the agent's own map.
        agent.putAll(Map.of("areaName", "海淀区", "orgName", "中关村店", "positionName", "店经理"));
        // The id the store gave the account, compared with the ids the screens pass on.
        return agent.get("id");
    }
}
