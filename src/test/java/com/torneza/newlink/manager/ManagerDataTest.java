/*
 * Opens the manager's data screens through PluginHost and checks each against rows added to the
 * store, mostly by waiting until a shown figure matches. setUp logs in manager m1 and adds two
 * managerProjects rows, of which only one is marked increased; the project-data tests follow
 * clicks into the whole and increased lists and expect 2 and 1 rows. The helpers read a TextView's
 * text, click a view and build the screen from the intent it started, and count list rows without
 * header or footer rows. The route test also creates agents linked to the manager to check the
 * agent filter of the subscription list.
 */
package com.torneza.newlink.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.manager.ui.CustomerTransformedActivity;
import com.torneza.newlink.manager.ui.DealDataActivity;
import com.torneza.newlink.manager.ui.IncreasedCooProjectsActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.ProjectDataActivity;
import com.torneza.newlink.manager.ui.RouteManageActivity;
import com.torneza.newlink.manager.ui.SelfAchievementActivity;
import com.torneza.newlink.manager.ui.SubscribeListActivity;
import com.torneza.newlink.manager.ui.WholeCooProjectsActivity;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/** The manager's data screens, each opened by its URI of Module_managerRouteTable (or from the screen that opens it), over the month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerDataTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("m1", "经理");
        add("managerProjects", "{resblock_name:'万科城',status_text:'在售',increased:true}");
        // The whole list must show both project rows, and the increased list only the first one
        // (increased:true).
        add("managerProjects", "{resblock_name:'龙湖天街',status_text:'待售',increased:false}");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        // Gson parses the single-quoted JSON leniently into a Map, where numbers become Double,
        // before the row is stored in the named table.
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, takes the intent it started, and builds and sets up the target screen from
     * that intent.
     */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * A ListView with headers or footers wraps its adapter in HeaderViewListAdapter, whose count
     * includes those rows, so the wrapped adapter is counted instead.
     */
    private static int rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    @Test
    public void selfAchievementShowsTheMonthRounded() {
        add("managerAchievement", "{type:'day',achievement:{achievements:1,subscribe_count:1,cooperation_count:0},list:[]}");
        // Both a day row and a month row exist; the wait below expects the month's 12.5 to be
        // shown as 13 and its subscribe_count 3.
        add("managerAchievement", "{type:'month',achievement:{achievements:12.5,subscribe_count:3,cooperation_count:1},list:[]}");
        final SelfAchievementActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/achievement", SelfAchievementActivity.class);
        StandIn.waitUntil(() -> text(activity, R.id.tv_self_achievement).equals("13"));
        assertEquals("3", text(activity, R.id.tv_self_subscribe_count));
    }

    private ProjectDataActivity projectData() {
        // city_count "2" is the value cooperate_project_num must show before projectData returns
        // the screen.
        add("managerProjectData", "{type:'month',city_count:'2',new_count:'1',list:[{resblock_name:'万科城'}]}");
        final ProjectDataActivity activity =
                PluginHost.open("lianjialink://xinxuan/manage/projectdata", ProjectDataActivity.class);
        StandIn.waitUntil(() -> text(activity, R.id.cooperate_project_num).equals("2"));
        return activity;
    }

    @Test
    public void projectDataOpensTheWholeCooperation() {
        final WholeCooProjectsActivity whole = follow(projectData(), R.id.all_city_layout, WholeCooProjectsActivity.class);
        // The two rows added in setUp are expected here.
        StandIn.waitUntil(() -> rows(whole) == 2);
    }

    @Test
    public void projectDataOpensTheIncreasedCooperation() {
        final IncreasedCooProjectsActivity increased =
                follow(projectData(), R.id.increased_projects_layout, IncreasedCooProjectsActivity.class);
        // Only the row with increased:true is expected.
        StandIn.waitUntil(() -> rows(increased) == 1);
    }

    @Test
    public void dealDataShowsTheOverview() {
        add("managerDealData", "{type:'month',overview:{achievements:'88',deal:'5'},left:{title:'全部',list:[]}}");
        final DealDataActivity activity = PluginHost.open("lianjialink://xinxuan/manage/dealdata", DealDataActivity.class);
        // The overview's achievements "88" must appear in agent_achievement_num.
        StandIn.waitUntil(() -> text(activity, R.id.agent_achievement_num).equals("88"));
    }

    @Test
    public void routeManagementShowsTheGroupsAndOpensTheSubscriptionsFilteredByAnAgentOfTheTeam() {
        // subscribe_count "4" is what tv_rengou_count must show, and the group name in the detail
        // list must appear in list_route_detail.
        add("managerRouteData", "{type:'month',overview:{achievements:'100',subscribe_count:'4',subscribe_other_group_coo:'2'},"
                + "detail:{org_name:'一区',sub_org_count:'1',list:[{name:'A组',member_count:'3'}]}}");
        // The manager's account id, looked up by usercode m1 from the login in setUp, links agents
        // a1 and a2 to this manager; a3 gets no managerId.
        Object manager = StandIn.store().find("accounts", "usercode", "m1").get("id");
        Map<String, Object> li = StandIn.addAgent("a1", "pwa1", "李经纪", "1");
        li.put("managerId", manager);
        StandIn.addAgent("a2", "pwa2", "赵经纪", "1").put("managerId", manager);
        StandIn.addAgent("a3", "pwa3", "别组经纪", "1");
        // One subscription belongs to a1 and is a cooperation, and the second has no agent, so the
        // unfiltered list has 2 rows and a1's filter has 1.
        PluginHost.add("managerSubscribes", "resblock_name", "万科城", "agent_id", li.get("id"), "cooperation", true);
        add("managerSubscribes", "{resblock_name:'龙湖天街'}");
        final RouteManageActivity activity =
                PluginHost.open("lianjialink://xinxuan/manage/workloaddata", RouteManageActivity.class);
        StandIn.waitUntil(() -> text(activity, R.id.tv_rengou_count).equals("4"));
        assertTrue(StandIn.texts(activity.findViewById(R.id.list_route_detail)).contains("A组"));

        final SubscribeListActivity subscriptions = follow(activity, R.id.ll_rengou, SubscribeListActivity.class);
        StandIn.waitUntil(() -> rows(subscriptions) == 2);

        // the filter offers all and the team's agents with their subscriptions and cooperations; one chosen, its own
        final ListView agents = (ListView) subscriptions.findViewById(R.id.lv_group);
        // Three entries: "all" plus a1 and a2; a3 has no managerId and is left out.
        StandIn.waitUntil(() -> agents.getAdapter().getCount() == 3);
        MainScreen.press(subscriptions.findViewById(R.id.tv_bar_right));
        StandIn.waitUntil(() -> StandIn.texts(agents).contains("赵经纪"));
        // Row 1 is a1 with one subscription and row 2 is a2 with none; the counts are matched
        // among all the texts of each row.
        assertTrue(StandIn.texts(agents.getChildAt(1)).containsAll(Arrays.asList("李经纪", "1")));
        assertTrue(StandIn.texts(agents.getChildAt(2)).containsAll(Arrays.asList("赵经纪", "0")));
        // Choosing a1's row narrows the list to its one subscription, the project named in its
        // row.
        agents.performItemClick(agents.getChildAt(1), 1, 1);
        StandIn.waitUntil(() -> rows(subscriptions) == 1);
        assertTrue(StandIn.texts(subscriptions.findViewById(R.id.list)).contains("万科城"));
    }

    @Test
    public void customerTransformationDrawsABarPerSource() {
        add("managerCustomerTransform", "{type:'month',all_customer_count:'9',list:["
                + "{value:'5',source_text:'网络',percent:50,color:'#ff0000'},{value:'0',source_text:'门店',percent:0}]}");
        final CustomerTransformedActivity activity =
                PluginHost.open("lianjialink://xinxuan/manage/customertransform", CustomerTransformedActivity.class);
        // all_customer_count "9" must be shown before the bars are checked; the source with value
        // 0 must still get a bar.
        StandIn.waitUntil(() -> text(activity, R.id.tv_all_customer_count).equals("9"));
        assertTrue(StandIn.texts(activity.findViewById(R.id.list_trans_bar)).contains("门店"));
        // Draws the bar list on a 200 by 200 bitmap; the check is only that drawing doesn't throw,
        // including for the bar with percent 0 and no color.
        activity.findViewById(R.id.list_trans_bar).draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void signInOpensItsPage() {
        add("signIns", "{id:'7',url:'https://example.invalid/sign/7'}");
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        final NewSignInActivity activity =
                PluginHost.open("lianjialink://xinxuan/signin/detail", extras, NewSignInActivity.class);
        // NewSignInActivity finishes on its own; the test waits for that and then reads the web
        // page it started.
        StandIn.waitUntil(activity::isFinishing);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The url of row 7, found by the id passed in the extras, must be handed on under "url".
        assertEquals("https://example.invalid/sign/7", web.getStringExtra("url"));
    }
}
