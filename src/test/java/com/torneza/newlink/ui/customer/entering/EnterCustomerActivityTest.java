package com.torneza.newlink.ui.customer.entering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** Entering a customer (local://xinxuan/entercustomer): a form without the customer's name is not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterCustomerActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aFormWithoutTheNameSaysSoAndSavesNothing() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        EnterCustomerActivity activity = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        StandIn.idleFor(0);
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.idleFor(500);

        assertEquals(activity.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StandIn.store().table("newhouseCustomers").size());
    }
}
