package com.torneza.newlink.ui.customer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The customer groups (customer/groups): the agent's groups with their customers; a group added is
 * kept and listed. A group's members (customer/members): its customers alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerGroupActivityTest {
    private Object me;

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Before
    public void setUp() throws Exception {
        me = PluginHost.startLoggedIn("20001", "王经纪");
        PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "李先生", "ownerId", me, "group_id", "g0");
        PluginHost.add("newhouseCustomers", "customerId", "c2", "name", "赵女士", "ownerId", me);
    }

    @Test
    public void anAddedGroupIsKeptAndListed() {
        PluginHost.add("customerGroups", "group_id", "g0", "group_name", "重点客户", "ownerId", me);

        CustomerGroupActivity activity = PluginHost.open("lianjialink://xinxuan/customer/groups", CustomerGroupActivity.class);
        PluginHost.waitToShow(activity, "重点客户(1)");
        ListView groups = (ListView) activity.findViewById(R.id.lv_group);
        groups.getChildAt(groups.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_performance_reject)).setText("周末看房");
        dialog.findViewById(R.id.btn_sure).performClick();
        PluginHost.waitToShow(activity, "周末看房(0)");

        assertEquals("周末看房", StandIn.store().find("customerGroups", "group_id", "g2").get("group_name"));
    }

    @Test
    public void aGroupsMembersAreItsCustomers() {
        Bundle extras = new Bundle();
        extras.putString("group_id", "g0");
        CustomerMemberActivity activity = PluginHost.open("lianjialink://xinxuan/customer/members", extras, CustomerMemberActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
    }
}
