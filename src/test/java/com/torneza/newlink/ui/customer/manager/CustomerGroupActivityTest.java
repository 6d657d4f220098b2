/*
 * Robolectric tests of the customer groups screen and a group's members screen. setUp logs in as
 * agent 20001 and seeds c1 in group g0, c2 in no group, and g0 as an editable group. Group rows
 * show the group name with its customer count in parentheses. The tests wait for those texts after
 * each change and check the store for group records and each customer's group_id. row finds a
 * group row by its text, confirm presses the latest dialog's sure button, members opens g0's
 * members screen, and check ticks a member row by name.
 */
package com.torneza.newlink.ui.customer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.im.ui.MainScreen;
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
 * The customer groups (customer/groups): the agent's groups with their customers, after all customers and
 * those in no group; a group added is kept and listed, renamed and deleted. A group's members (customer/members): its customers alone,
 * moved to another group or taken out of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerGroupActivityTest {
    /**
     * Holds the id returned by startLoggedIn. It is the owner of the seeded records and is
     * compared with the stored group's owner.
     */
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
        PluginHost.add("customerGroups", "group_id", "g0", "group_name", "重点客户", "ownerId", me, "can_edit", "1");
    }

    /** The row of the group list that shows the text. */
    private static View row(CustomerGroupActivity activity, String text) {
        ListView groups = (ListView) activity.findViewById(R.id.lv_group);
        // Only rows laid out as ListView children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (StandIn.texts(groups.getChildAt(i)).contains(text)) {
                return groups.getChildAt(i);
            }
        }
        // Fails the test and names the text it looked for, rather than returning null.
        throw new AssertionError("no group shows " + text);
    }

    private static void confirm() {
        MainScreen.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
    }

    @Test
    public void anAddedGroupIsKeptAndListedRenamedAndDeleted() {
        CustomerGroupActivity activity = PluginHost.open("lianjialink://xinxuan/customer/groups", CustomerGroupActivity.class);
        PluginHost.waitToShow(activity, "重点客户(1)");
        ListView groups = (ListView) activity.findViewById(R.id.lv_group);
        // The test clicks the list's last row to open the name dialog for a new group.
        groups.getChildAt(groups.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_performance_reject)).setText("周末看房");
        dialog.findViewById(R.id.btn_sure).performClick();
        PluginHost.waitToShow(activity, "周末看房(0)");

        // A new group must be stored with the logged-in agent as its owner.
        assertEquals(me, StandIn.store().find("customerGroups", "group_name", "周末看房").get("ownerId"));

        MainScreen.press(activity.findViewById(R.id.tv_bar_right)); // 编辑
        MainScreen.press(row(activity, "周末看房(0)").findViewById(R.id.tv_changename));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_performance_reject)).setText("周末带看");
        confirm();
        PluginHost.waitToShow(activity, "周末带看(0)");
        // Deleting g0 must also clear c1's group_id, as the null check below requires.
        MainScreen.press(row(activity, "重点客户(1)").findViewById(R.id.iv_rm));
        confirm();
        // The whole window is polled, because the row goes only after the delete has been handled.
        StandIn.waitUntil(() -> !StandIn.texts(activity.getWindow().getDecorView()).contains("重点客户(1)"));
        assertNull(StandIn.store().find("newhouseCustomers", "customerId", "c1").get("group_id"));

        // a group added after the delete is a new one, not the one added before
        groups.getChildAt(groups.getChildCount() - 1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_performance_reject)).setText("新客户");
        confirm();
        PluginHost.waitToShow(activity, "新客户(0)");
        assertNotEquals(StandIn.store().find("customerGroups", "group_name", "周末带看").get("group_id"),
                StandIn.store().find("customerGroups", "group_name", "新客户").get("group_id"));
    }

    @Test
    public void allCustomersAndThoseInNoGroupAreListedAsGroupsWithTheirCustomers() {
        // c3 belongs to another owner, so the all-customers count stays at 2 (c1, c2) and the
        // no-group count at 1 (c2).
        PluginHost.add("newhouseCustomers", "customerId", "c3", "name", "钱先生", "ownerId", "another agent");
        CustomerGroupActivity activity = PluginHost.open("lianjialink://xinxuan/customer/groups", CustomerGroupActivity.class);
        PluginHost.waitToShow(activity, "全部客源(2)");
        MainScreen.press(activity.findViewById(R.id.tv_bar_right)); // 编辑
        // Even in edit mode, the all-customers row has no remove control.
        assertEquals(View.GONE, row(activity, "全部客源(2)").findViewById(R.id.iv_rm).getVisibility());
        MainScreen.press(row(activity, "未分组(1)").findViewById(R.id.tv_handle));

        // follow returns the activity started by the press, and for the no-group entry that screen
        // must list c2 alone.
        CustomerMemberActivity members = (CustomerMemberActivity) StandIn.follow(CustomerMemberActivity.class.getName());
        List<String> shown = PluginHost.waitToShow(members, "赵女士");
        assertFalse(shown.toString(), shown.contains("李先生"));
    }

    private static CustomerMemberActivity members() {
        Bundle extras = new Bundle();
        extras.putString("group_id", "g0");
        return PluginHost.open("lianjialink://xinxuan/customer/members", extras, CustomerMemberActivity.class);
    }

    /** Checks the customer of the members' list that shows the name. */
    private static void check(CustomerMemberActivity activity, String name) {
        RecyclerView list = activity.fragment.getRecyclerView();
        // Every row showing the name is pressed, so rows that share a name are all ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(name)) {
                MainScreen.press(list.getChildAt(i).findViewById(R.id.root_layout)); // its check box
            }
        }
    }

    @Test
    public void aGroupsMembersAreItsCustomersMovedOrTakenOut() {
        // c3 also joins g0, so g0 still has a member to take out after c1 has moved.
        PluginHost.add("newhouseCustomers", "customerId", "c3", "name", "钱先生", "ownerId", me, "group_id", "g0");
        // g9 is the target group and starts with no customers.
        PluginHost.add("customerGroups", "group_id", "g9", "group_name", "周末看房", "ownerId", me, "can_edit", "1");
        CustomerMemberActivity activity = members();
        List<String> shown = PluginHost.waitToShow(activity, "李先生");
        assertFalse(shown.toString(), shown.contains("赵女士"));

        check(activity, "李先生");
        // tv_move opens a groups screen used as a picker. Choosing g9 and confirming must finish
        // both screens.
        MainScreen.press(activity.findViewById(R.id.tv_move));
        CustomerGroupActivity moveTo = (CustomerGroupActivity) StandIn.follow(CustomerGroupActivity.class.getName());
        PluginHost.waitToShow(moveTo, "周末看房(0)");
        MainScreen.press(row(moveTo, "周末看房(0)").findViewById(R.id.ll_item));
        confirm();
        StandIn.waitUntil(() -> moveTo.isFinishing() && activity.isFinishing());
        CustomerGroupActivity groups = PluginHost.open("lianjialink://xinxuan/customer/groups", CustomerGroupActivity.class);
        // The reopened list must show g9 holding c1.
        PluginHost.waitToShow(groups, "周末看房(1)");

        CustomerMemberActivity left = members();
        PluginHost.waitToShow(left, "钱先生");
        check(left, "钱先生");
        // tv_del takes c3 out of g0. The test waits for its group_id to clear, then idles 1500 ms
        // until the row is gone.
        MainScreen.press(left.findViewById(R.id.tv_del));
        confirm();
        StandIn.waitUntil(() -> StandIn.store().find("newhouseCustomers", "customerId", "c3").get("group_id") == null);
        StandIn.waitUntilAnswered(); // the answer handled, the list reloads a while after
        StandIn.idleFor(1500);
        StandIn.waitUntil(() -> !StandIn.texts(left.getWindow().getDecorView()).contains("钱先生"));
    }
}
