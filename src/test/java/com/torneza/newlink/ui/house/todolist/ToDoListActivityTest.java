/*
 * The audit list is opened by its URI over good news seeded into the StandIn store, and each test
 * waits for texts instead of asserting at once. Tapping a row starts EnterGoodnewsActivity, which
 * is built from the intent the list started, so the same entry screen shows the record. The room
 * and building shown come from separate "newhouseRooms" and "newhouseBuildings" records linked by
 * house_id and unit_id. The adviser test builds a team by giving agent accounts the logged-in
 * manager's id as managerId.
 */
package com.torneza.newlink.ui.house.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.goodnews.EnterGoodnewsActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The to-do audit list (verify/business): the good news to audit; a row opens the good news to view
 * (its project, customer, pre-order and room); passing one audits it and takes it off; the adviser filter
 * offers the manager's team and lists the good news of the advisers chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToDoListActivityTest {

    @After
    public void tearDown() {
        // Stops the StandIn state after each test, failed or not, before the next one starts.
        StandIn.stop();
    }

    @Test
    public void aGoodNewsIsViewedAndPassingItAuditsItAndTakesItOffTheList() throws Exception {
        HouseTests.startLoggedIn();
        // Both audit buttons are set to "1", so the row offers pass as well as reject.
        Map<String, Object> buttons = new LinkedHashMap<>();
        buttons.put("pass", "1");
        buttons.put("reject", "1");
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", "b1");
        news.put("crp_name", "阳光花园");
        news.put("customer_name", "李先生");
        news.put("btn_status", buttons);
        news.put("pre_order_price", "20000");
        news.put("pre_order_time", "2024-05-01");
        news.put("order_price", "300000");
        news.put("order_time", "2024-05-02");
        // The room is found by house_id h1 and lives in unit u1, which building bd1 lists among
        // its units; following that chain gives the view its 3号楼 and 1201室.
        news.put("house_id", "h1");
        StandIn.store().add("goodNews", news);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("unit_id", "u1");
        room.put("house_id", "h1");
        room.put("house_name", "1201室");
        StandIn.store().add("newhouseRooms", room);
        Map<String, Object> building = new LinkedHashMap<>();
        building.put("building_id", "bd1");
        building.put("building_name", "3号楼");
        building.put("units", Collections.singletonList(Collections.singletonMap("unit_id", "u1")));
        StandIn.store().add("newhouseBuildings", building);

        ToDoListActivity activity = PluginHost.open("lianjialink://xinxuan/verify/business", ToDoListActivity.class);
        PluginHost.waitToShow(activity, "李先生");
        RecyclerView list = activity.getRecyclerView();
        // The row's info area opens the good news; the started intent is then used to build the
        // view screen by hand.
        list.getChildAt(0).findViewById(R.id.infowrap).performClick();
        EnterGoodnewsActivity view = Robolectric.buildActivity(EnterGoodnewsActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        List<String> shown = PluginHost.waitToShow(view, "李先生");
        // Project, pre-order price, building, room and order price must all be shown together.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("阳光花园", "20000", "3号楼", "1201室", "300000")));

        // The row's rtv_goodnews button passes the good news; with one row, an empty list shows it
        // was taken off.
        list.getChildAt(0).findViewById(R.id.rtv_goodnews).performClick();
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        // Passing writes audit_status "1" on the seeded map and shows the toast that points to the
        // done list.
        assertEquals("1", news.get("audit_status"));
        assertEquals("已审核通过，请在已办列表中查看", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.texts(list).contains("李先生"));
    }

    @Test
    public void theAdviserFilterOffersTheTeamAndListsTheGoodNewsOfTheOneChosen() throws Exception {
        // Returns the manager's account id, which becomes each team member's managerId.
        Object me = PluginHost.startLoggedIn("20001", "王经纪"); // the host's part alone
        for (String[] agent : new String[][] {{"20002", "赵经纪", "赵女士"}, {"20003", "孙经纪", "孙先生"}}) {
            Map<String, Object> account = StandIn.addAgent(agent[0], "pw" + agent[0], agent[1], "1");
            // Only accounts with managerId set to the manager join the team, so 20002 and 20003
            // are offered.
            account.put("managerId", me);
            PluginHost.add("goodNews", "id", "b" + agent[0], "agent_id", account.get("id"), "crp_name", "阳光花园", "customer_name", agent[2]);
        }
        // No managerId: this agent must not appear among the filter's advisers.
        StandIn.addAgent("20004", "pw20004", "周经纪", "1");

        ToDoListActivity activity = PluginHost.open("lianjialink://xinxuan/verify/business", ToDoListActivity.class);
        PluginHost.waitToShow(activity, "赵女士");
        MainScreen.press(activity.mAgentFilter);
        StandIn.waitUntil(() -> StandIn.texts(activity.filterRecyclerView).contains("孙经纪"));
        // 全部 comes first, then the team in the order its accounts were added.
        assertEquals(Arrays.asList("全部", "赵经纪", "孙经纪"), StandIn.texts(activity.filterRecyclerView));
        MainScreen.tap(activity, "孙经纪");
        MainScreen.press(activity.filterSure);
        // Choosing only 孙经纪 and confirming drops 赵经纪's good news from the list.
        StandIn.waitUntil(() -> !StandIn.texts(activity.getRecyclerView()).contains("赵女士"));

        assertTrue(StandIn.texts(activity.getRecyclerView()).contains("孙先生"));
    }
}
