/*
 * Robolectric tests of the private customer list, the customer chooser and the customer search
 * fragment. setUp logs in as agent 20001, adds agent 20002 and gives each agent one customer.
 * Tests open screens by route through PluginHost, wait for rows with waitToShow, then act through
 * MainScreen. They check either the texts on screen or the records in StandIn's store. customer
 * gives each record a phone built from its id and the owner's account id, so the owner must be
 * added first. contact opens the contact dialog and clicks one of its items by position.
 */
package com.torneza.newlink.ui.customer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetec.router2.Router;
import com.torneza.im.ui.MainScreen;
import com.torneza.model.event.SearchContentRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.UIConfig;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The agent's private customers, opened by their URI: the server's customers of this agent alone,
 * filtered by their state; a manager's, those of the team, filtered by an adviser; called through the
 * number allocated for a phone or chatted with as the app's user of the phone; choosing one of them; the
 * host's customer search tab (the plug-in's fragment, by its URI).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateCustomerListActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // Agent 20002 and its customer c2 let each test check that other agents' customers are
        // left out.
        StandIn.addAgent("20002", "pw20002", "李经纪", "1");
        customer("c1", "李先生", "20001");
        customer("c2", "赵女士", "20002");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
        // the plug-in keeps the host's configuration once read; the next test's host has its own
        UIConfig.close();
    }

    private static void customer(String customerId, String name, String usercode) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", customerId);
        customer.put("name", name);
        customer.put("ownerId", StandIn.store().find("accounts", "usercode", usercode).get("id"));
        // The phone is 1380000 plus the customer id, so c1 gets 1380000c1, the key that the call
        // and chat checks look up.
        customer.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", "1380000" + customerId)));
        customer.put("lastMaintainTime", System.currentTimeMillis());
        StandIn.store().add("newhouseCustomers", customer);
    }

    /** Chooses a way of the row's contact: 0 the call, 3 the chat. */
    private static void contact(Activity activity, int way) {
        // findViewById returns the first match in the view tree, so this contacts the first row
        // shown.
        MainScreen.press(activity.findViewById(R.id.tv_lianxi));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, way, way);
    }

    @Test
    public void listsTheAgentsOwnCustomersAndContactsOne() {
        // This account's mobile matches c1's phone, so it is the user the chat choice must open a
        // conversation with.
        Object user = PluginHost.add("accounts", "name", "李先生", "mobile", "1380000c1").get("id");
        PrivateCustomerListActivity activity = PluginHost.open("lianjialink://xinxuan/private/customerlist", PrivateCustomerListActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
        // Way 0 places a call. The test waits until a number is allocated for c1's phone, then
        // checks that the host dialed it.
        contact(activity, 0);
        StandIn.waitUntil(() -> StandIn.store().find("virtualNumbers", "phone", "1380000c1") != null);
        MainScreen.dials((String) StandIn.store().find("virtualNumbers", "phone", "1380000c1").get("virtual_phone"));
        // Way 3 opens a chat. The started activity's conv_user_id extra must be the id of the
        // account holding c1's phone.
        contact(activity, 3);
        StandIn.waitForAStart();
        assertEquals(user, Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()
                .getStringExtra("com.cydetec.sdk.chatui.conv.conv_user_id"));
    }

    @Test
    public void theStateFilterListsTheCustomersOfTheStateChosen() {
        customer("c3", "王女士", "20001");
        // Only c3 has a report record. Picking state index 2 should therefore keep c3 on the list
        // and drop c1.
        PluginHost.add("newhouseReports", "registerId", "r1", "customerId", "c3", "ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        PrivateCustomerListActivity activity = PluginHost.open("lianjialink://xinxuan/private/customerlist", PrivateCustomerListActivity.class);
        PluginHost.waitToShow(activity, "李先生");
        MainScreen.press(activity.findViewById(R.id.ll_filter_1));
        ListView states = (ListView) activity.findViewById(R.id.lv_state);
        // The state list fills after the filter opens, so the test waits for all five entries
        // before clicking one.
        StandIn.waitUntil(() -> StandIn.texts(states).equals(Arrays.asList("全部状态", "未报备", "已报备", "已带看", "已成交")));
        states.performItemClick(states.getChildAt(2), 2, 2);
        // Waiting for c1 to disappear shows the filtered list has arrived before c3 is checked.
        StandIn.waitUntil(() -> !StandIn.texts(activity.findViewById(R.id.list)).contains("李先生"));

        assertTrue(StandIn.texts(activity.findViewById(R.id.list)).contains("王女士"));
    }

    @Test
    public void aManagerListsTheTeamsCustomersAndFiltersThemByAnAdviser() {
        Object me = StandIn.store().find("accounts", "usercode", "20001").get("id");
        // 20002 and 20003 are placed under the manager and 20004 is not, so the team is 20002 and
        // 20003.
        StandIn.store().find("accounts", "usercode", "20002").put("managerId", me);
        StandIn.addAgent("20003", "pw20003", "孙经纪", "1").put("managerId", me);
        StandIn.addAgent("20004", "pw20004", "周经纪", "1");
        customer("c3", "钱先生", "20003");
        customer("c4", "吴女士", "20004");
        PluginHost.makeManager();
        PrivateCustomerListActivity activity = PluginHost.open("lianjialink://xinxuan/private/customerlist", PrivateCustomerListActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "钱先生");
        // c2 and c3 are listed, while the manager's own c1 and the outsider's c4 are not. Team
        // rows show their adviser after 来自：.
        assertTrue(shown.toString(), shown.contains("赵女士"));
        assertFalse(shown.toString(), shown.contains("李先生") || shown.contains("吴女士"));
        assertTrue(shown.toString(), shown.contains("来自：孙经纪"));

        MainScreen.tap(activity, "顾问");
        // The adviser picker is a popup window, so it is found through the application's latest
        // popup, not the activity's views.
        View advisers = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only team agents are offered, so 20004 is absent.
        assertFalse(StandIn.texts(advisers).contains("周经纪"));
        MainScreen.clickText(advisers, "孙经纪");
        MainScreen.clickText(advisers, "确定");
        // After 20003 is picked and confirmed, c2 drops out and c3 stays.
        StandIn.waitUntil(() -> !StandIn.texts(activity.findViewById(R.id.list)).contains("赵女士"));

        assertTrue(StandIn.texts(activity.findViewById(R.id.list)).contains("钱先生"));
    }

    @Test
    public void choosingACustomerHandsItBackToTheReport() {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        NewHouseChooseCustomerListActivity activity = PluginHost.open("lianjialink://xinxuan/customer/choose", extras, NewHouseChooseCustomerListActivity.class);
        PluginHost.waitToShow(activity, "李先生");
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
        // Row 0 must hold c1, as the result check below requires.
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The chooser must finish with code 9992 and pass the chosen customer as a
        // ReportRequestInfo in the data extra.
        assertEquals(9992, Shadows.shadowOf(activity).getResultCode());
        ReportRequestInfo chosen = (ReportRequestInfo) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("c1", chosen.customerId);
    }

    @Test
    public void theSearchTabFindsTheAgentsCustomersByName() {
        customer("c3", "王女士", "20001");
        // A plain FragmentActivity hosts the fragment taken from the Router by route. commitNow
        // attaches it synchronously, so its view exists before any search word is posted.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment search = (Fragment) Router.create("lianjialink://xinxuan/fragment/customer/search").getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        // the host's search box hands its words to the tab
        PluginEventBus.post(new SearchContentRefreshEvent(false, "李"));
        List<String> shown = PluginHost.waitToShow(host, "李先生");

        // The word 李 matches c1's name but not c3's.
        assertFalse(shown.toString(), shown.contains("王女士"));
        // a name no customer has: the empty view says so, and shows no blank list or control
        PluginEventBus.post(new SearchContentRefreshEvent(false, "钱"));
        // The empty view must show only its two messages, with no visible list, check box or text
        // box.
        PluginHost.waitToShow(host, "暂无数据");
        View empty = host.findViewById(R.id.ll_no_data);
        assertEquals(Arrays.asList("暂无数据", "请修改条件后重新搜索"), StandIn.texts(empty));
        assertFalse(showsABlankControl(empty));
    }

    @Test
    public void theSearchTabStillSearchesOnceItsViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment search = (Fragment) Router.create("lianjialink://xinxuan/fragment/customer/search").getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        // the host leaves the tab and comes back to it: its view is made again, the fragment kept
        host.getSupportFragmentManager().beginTransaction().detach(search).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(search).commitNow();
        PluginEventBus.post(new SearchContentRefreshEvent(false, "李"));
        PluginHost.waitToShow(host, "李先生");
    }

    /**
     * Walks the view tree depth first. A hidden view and everything under it counts as not shown,
     * and the first visible AdapterView, CompoundButton or EditText makes it return true.
     */
    private static boolean showsABlankControl(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AdapterView || view instanceof CompoundButton || view instanceof EditText) {
            return true;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and
        // returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsABlankControl(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
