package com.torneza.newlink.ui.customer.detail;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import standin.backend.PluginCustomerEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A customer's detail, opened by its URI: the server's customer with its latest remark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginCustomerEndpoints.register(StandIn.backend());
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("time", System.currentTimeMillis() / 1000);
        remark.put("managerName", "王经纪");
        remark.put("remark", "周末看房");
        List<Object> remarks = new ArrayList<>();
        remarks.add(remark);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "李先生");
        customer.put("sex", 1);
        customer.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", "13800001111")));
        customer.put("lastMaintainTime", System.currentTimeMillis());
        customer.put("remarkList", remarks);
        StandIn.store().add("newhouseCustomers", customer);
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void showsTheCustomerAndItsLatestRemark() {
        CustomDetailActivity activity = PluginHost.open("lianjialink://xinxuan/customer/detail/private?customerId=c1", CustomDetailActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertTrue(shown.toString(), shown.toString().contains("周末看房"));
    }
}
