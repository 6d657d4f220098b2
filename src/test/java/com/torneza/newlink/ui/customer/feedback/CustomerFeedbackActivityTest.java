/*
 * Robolectric tests of the return-visit screen, run against a plug-in host logged in as agent
 * 20001. Each test seeds visits through visit, opens the screen by its route and waits for a row
 * to render. It then checks which visits are listed and acts on them. tearDown stops StandIn and
 * closes UIConfig after every test, so each test starts its own host before seeding. visit reads
 * the agent's account id from the store, so that account must already exist.
 */
package com.torneza.newlink.ui.customer.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.UIConfig;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The return visits (customer/feedback): its first tab lists the visits due today, not the overdue ones;
 * a row's contact button offers the customer's phone in the contact dialog, whose call dials the number
 * allocated for it. A manager's lists those of his team's agents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerFeedbackActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
        // the plug-in keeps the host's configuration once read; the next test's host has its own
        UIConfig.close();
    }

    /**
     * Seeds a visit for agent 20001, the usercode both tests log in with.
     */
    private static void visit(String customerId, String name, int todo) {
        visit(customerId, name, todo, "20001");
    }

    private static void visit(String customerId, String name, int todo, String usercode) {
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("customer_id", customerId);
        visit.put("customer_name", name);
        visit.put("todo", todo);
        visit.put("customer_phone", "1380000" + todo);
        // agentId links the visit to the account's id, not its usercode.
        visit.put("agentId", StandIn.store().find("accounts", "usercode", usercode).get("id"));
        StandIn.store().add("customerFeedbacks", visit);
    }

    @Test
    public void listsTheVisitsDueTodayAndContactsOne() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        visit("c1", "李先生", 1);
        visit("c2", "赵女士", 2);

        CustomerFeedbackActivity activity = PluginHost.open("lianjialink://xinxuan/customer/feedback", CustomerFeedbackActivity.class);
        // waitToShow returns the screen's texts once the named customer appears, so the absence
        // check below runs on a loaded list, not an empty one.
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
        RecyclerView list = activity.getRecyclerView();
        list.getChildAt(0).findViewById(R.id.tv_contact).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        List<String> offered = StandIn.texts(contact.getWindow().getDecorView());
        assertTrue(offered.toString(), offered.contains("电话联系 13800001") && offered.contains("微信"));
        MainScreen.press(contact.findViewById(R.id.tv_phone));
        // The number is allocated after the phone press, so the test polls the store for it before
        // checking what was dialed.
        StandIn.waitUntil(() -> StandIn.store().find("virtualNumbers", "phone", "13800001") != null);
        // The host must dial the virtual_phone allocated for 13800001, not the customer's own
        // phone.
        MainScreen.dials((String) StandIn.store().find("virtualNumbers", "phone", "13800001").get("virtual_phone"));
    }

    @Test
    public void aManagerListsTheVisitsOfHisTeam() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        Object me = StandIn.store().find("accounts", "usercode", "20001").get("id");
        // Setting managerId to the logged-in agent's id puts 20003 in that agent's team.
        StandIn.addAgent("20003", "pw20003", "孙经纪", "1").put("managerId", me);
        visit("c1", "李先生", 1);
        visit("c3", "钱先生", 1, "20003");
        // makeManager runs after seeding and before opening, so the screen loads in the manager
        // view from its first request.
        PluginHost.makeManager();

        CustomerFeedbackActivity activity = PluginHost.open("lianjialink://xinxuan/customer/feedback", CustomerFeedbackActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "钱先生");

        // The manager's own visit is left out, and only the team agent's visit is listed.
        assertFalse(shown.toString(), shown.contains("李先生"));
    }
}
