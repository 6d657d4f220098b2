package com.torneza.newlink.ui.customer.dispatch;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The manager's customers waiting for dispatch (customer/distributionlist): loaded once the list's filters came. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitDispatchActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void listsTheCustomersWaitingForDispatch() throws Exception {
        Object me = PluginHost.startLoggedIn("20001", "王经理");
        PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "李先生", "managerId", me, "waitDispatch", true);
        PluginHost.add("newhouseCustomers", "customerId", "c2", "name", "赵女士", "managerId", me, "waitDispatch", false);

        WaitDispatchActivity activity = PluginHost.open("lianjialink://xinxuan/customer/distributionlist", WaitDispatchActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
    }
}
