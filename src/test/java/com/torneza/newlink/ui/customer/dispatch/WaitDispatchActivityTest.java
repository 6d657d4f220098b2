/*
 * Robolectric tests for the waiting-for-dispatch list and for giving a waiting customer to an
 * agent. Each test logs a manager in and seeds customers whose managerId is that manager, with a
 * waitDispatch flag. The first test checks that only flagged customers are listed. The second goes
 * from the detail, to the partner list, to the submit screen. It then checks on the customer's own
 * map that the agent owns it and that it no longer waits.
 */
package com.torneza.newlink.ui.customer.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * The manager's customers waiting for dispatch (customer/distributionlist): loaded once the list's filters came;
 * one given from its detail to an agent of the team (his row naming him with his level), who owns it then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitDispatchActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void listsTheCustomersWaitingForDispatch() throws Exception {
        // The manager's id becomes the managerId of both customers.
        Object me = PluginHost.startLoggedIn("20001", "王经理");
        PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "李先生", "managerId", me, "waitDispatch", true);
        // This customer does not wait for dispatch, so it must stay off the list.
        PluginHost.add("newhouseCustomers", "customerId", "c2", "name", "赵女士", "managerId", me, "waitDispatch", false);

        WaitDispatchActivity activity = PluginHost.open("lianjialink://xinxuan/customer/distributionlist", WaitDispatchActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        // The list is awaited until 李先生 shows, and then it must not hold 赵女士.
        assertFalse(shown.toString(), shown.contains("赵女士"));
    }

    @Test
    public void aWaitingCustomerIsGivenToAnAgent() throws Exception {
        Object me = PluginHost.startLoggedIn("20001", "王经理");
        Object agent = StandIn.addAgent("20002", "pw20002", "李经纪", "1").get("id");
        // The level is set on the agent's account row. The partner list must name the agent with
        // it as "李经纪·M3".
        StandIn.store().find("accounts", "id", agent).put("level", "M3");
        Map<String, Object> customer = PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "李先生", "managerId", me,
                "waitDispatch", true, "allocStatus", true);

        CustomDetailActivity detail = PluginHost.open("lianjialink://xinxuan/customer/detail/private?customerId=c1", CustomDetailActivity.class);
        PluginHost.waitToShow(detail, "李先生");
        // The dispatch row of the detail opens the partner selection, which StandIn.follow
        // reaches.
        detail.findViewById(R.id.ll_dispatch).performClick();
        NewHouseManagerSelectPartnerActivity partners = (NewHouseManagerSelectPartnerActivity) StandIn.follow(NewHouseManagerSelectPartnerActivity.class.getName());
        // the agent's row names him with his level
        PluginHost.waitToShow(partners, "李经纪·M3");
        ListView list = (ListView) partners.findViewById(R.id.list);
        // The first agent after the header rows is chosen through its info view. This opens the
        // submit screen.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.agent_info_linear).performClick();
        NewHouseManagerDistributionSubmitActivity submit = (NewHouseManagerDistributionSubmitActivity) StandIn.follow(NewHouseManagerDistributionSubmitActivity.class.getName());
        submit.findViewById(R.id.tv_submit).performClick();
        StandIn.waitUntil(submit::isFinishing);

        // After submitting, the customer map in the store names the agent as owner and no longer
        // waits.
        assertEquals(agent, customer.get("ownerId"));
        assertEquals(false, customer.get("waitDispatch"));
    }
}
