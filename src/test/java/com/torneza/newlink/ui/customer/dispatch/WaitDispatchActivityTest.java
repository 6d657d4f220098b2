package com.torneza.newlink.ui.customer.dispatch;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import standin.backend.PluginCustomerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The manager's customers waiting for dispatch (customer/distributionlist): loaded once the list's filters came. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitDispatchActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void customer(String customerId, String name, boolean waitDispatch) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", customerId);
        customer.put("name", name);
        customer.put("managerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        customer.put("waitDispatch", waitDispatch);
        StandIn.store().add("newhouseCustomers", customer);
    }

    @Test
    public void listsTheCustomersWaitingForDispatch() throws Exception {
        PluginHost.start();
        PluginCustomerEndpoints.register(StandIn.backend());
        PluginHost.logIn("20001", "王经理");
        customer("c1", "李先生", true);
        customer("c2", "赵女士", false);

        WaitDispatchActivity activity = PluginHost.open("lianjialink://xinxuan/customer/distributionlist", WaitDispatchActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
    }
}
