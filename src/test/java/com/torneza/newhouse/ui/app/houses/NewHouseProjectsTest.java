/*
 * Drives new-house mode from the app's start through StandIn, with the main screen's two tabs, a
 * project's detail and the screens that detail opens. setUp configures a home tab and a projects
 * tab with no boxes, seeds two projects, of which only p1 is main, adds the agent's city and logs
 * in. The helpers openTheProjectsTab and openTheFirstProjectsDetail carry each test to its
 * starting screen. Each test first changes or adds store records, then clicks through the screens
 * and polls with waitUntil until the loaded lists or texts match. Results passed between
 * activities are handed back by hand, either through Robolectric's shadows or
 * NewHouseCustomerJobsTest.returnResult.
 */
package com.torneza.newhouse.ui.app.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.NewHouseCustomerJobsTest;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.newhouse.ui.app.customer.NewHouseChooseCustomerListActivity;
import com.torneza.newhouse.ui.app.newreport.NewHouseSelectPartnerActivity;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * New-house mode from the program's start: the home tab lists the main projects, the projects
 * tab every project the server holds (and those its filters name); a project opens its detail,
 * following it is stored, and the detail opens its special prices, album, DM page (shared by
 * text message) and the report screen, whose customer is chosen from the agent's list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseProjectsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw", "张三", "100");
        // The home tab comes first and the projects tab second, which is why the tests switch to
        // the projects tab with setCurrentTab(1). The empty box list leaves the home tab with no
        // boxes.
        StandIn.setConfig(Arrays.asList(
                new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页"},
                new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_house, "楼盘"}),
                Collections.<String[]>emptyList());
        // Only p1 is main, so the home tab lists one project while the projects tab lists both, in
        // this insertion order.
        project("p1", "东方花园", 1);
        project("p2", "西山小区", 0);
        // The city code service's city of the agent, which the login asks for: its abbr is the
        // city's part of a DM page's link.
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("code", "110000");
        city.put("name", "北京");
        city.put("abbr", "bj");
        StandIn.store().add("newhouseCities", city);
        StandIn.logIn("20001", "pw");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Stores a project under both name keys with the same value, not followed, so a test can see
     * isFollow change from 0 to 1.
     */
    private static void project(String id, String name, int isMain) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", id);
        project.put("resblockName", name);
        project.put("name", name);
        project.put("isMain", isMain);
        project.put("isFollow", 0);
        StandIn.store().add("newhouseProjects", project);
    }

    /** The main screen from the program's start, on its projects tab listing both projects. */
    private static Activity openTheProjectsTab() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // names ignores rows that are not projects, so this equality holds once exactly both
        // projects are loaded.
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[东方花园, 西山小区]"));
        return main;
    }

    /** From the start, the new-house home's first project ("东方花园") opens its detail. */
    private static Activity openTheFirstProjectsDetail() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        StandIn.waitUntil(() -> shown(detail).contains("东方花园"));
        return detail;
    }

    /**
     * Joins all texts under the activity's window into one string, so the tests can search any
     * screen with contains.
     */
    private static String shown(Activity activity) {
        return StandIn.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void homeAndProjectsTabsListTheProjectsAndAProjectIsFollowed() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        // Only p1 has isMain 1, so the home tab's list holds exactly one project.
        assertEquals(1, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[东方花园, 西山小区]"));
        // The projects tab's four filters and its search box say what they are.
        assertEquals(Arrays.asList(main.getString(R.string.newhouse_houses_district_filtertitle),
                main.getString(R.string.newhouse_houses_price_filtertitle), main.getString(R.string.newhouse_houses_room_filtertitle),
                main.getString(R.string.more), main.getString(R.string.newhouse_houses_search_hint)),
                Arrays.asList(((TextView) main.findViewById(R.id.tv_filter_1)).getText().toString(),
                        ((TextView) main.findViewById(R.id.tv_filter_2)).getText().toString(),
                        ((TextView) main.findViewById(R.id.tv_filter_3)).getText().toString(),
                        ((TextView) main.findViewById(R.id.tv_filter_4)).getText().toString(),
                        String.valueOf(((TextView) main.findViewById(R.id.tv_search)).getHint())));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 1, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        StandIn.waitUntil(() -> shown(detail).contains("西山小区"));

        detail.findViewById(R.id.ll_attention).performClick();
        // The follow reaches the server asynchronously, so the test polls p2's record.
        // Integer.valueOf(1).equals also copes with the value while it is not yet an Integer 1.
        StandIn.waitUntil(() -> Integer.valueOf(1).equals(
                StandIn.store().find("newhouseProjects", "projectId", "p2").get("isFollow")));
        // Following p2 must leave p1's flag at the 0 that project() stored.
        assertEquals(0, StandIn.store().find("newhouseProjects", "projectId", "p1").get("isFollow"));
    }

    /**
     * An agent who logs in after another logged out sees, until the server answers, none of the
     * other's home tab that the app kept: the stand-in answers no request while its store is held.
     */
    @Test
    public void theNextAgentsHomeTabShowsNothingOfTheLastAgents() {
        StandIn.launch();
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        // Opens the settings screen by its link, because the logout button lives there.
        main.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("lianjialink://setting/detail")));
        StandIn.follow("com.torneza.im.ui.self.SettingsActivity").findViewById(R.id.tv_logout).performClick();
        StandIn.follow("com.torneza.im.ui.login.UserLoginActivity");
        // The second agent is added only after the logout, then logs in on the login screen
        // reached by logging out.
        StandIn.addAgent("20002", "pw", "李四", "100");
        StandIn.logIn("20002", "pw");
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity next;
        // Holding the store's lock means the first check sees only what the app shows before any
        // server answer. Releasing it lets the answer arrive, and the wait that follows sees the
        // project again.
        synchronized (StandIn.store()) {
            next = StandIn.follow(MainActivity.class.getName());
            assertFalse(shown(next).contains("东方花园"));
        }
        // Both agents read the same project records, so the new agent's home tab does list p1 once
        // the server answers.
        StandIn.waitUntil(() -> shown(next).contains("东方花园"));
    }

    /** The main screen hands the search screen's typed query back to the projects tab. */
    @Test
    public void aTypedSearchComesBackToTheProjectsTab() {
        final Activity main = openTheProjectsTab();
        // On the projects tab, rl_search opens the suggestion screen for a result.
        main.findViewById(R.id.rl_search).performClick();
        Activity sug = StandIn.follow(NewHouseHousesSugActivity.class.getName());
        EditText query = (EditText) sug.findViewById(R.id.et_search);
        query.setText("西山");
        // An ENTER key-up submits the typed query and sets the suggestion screen's result.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Robolectric does not deliver a result from one activity to another by itself, so the
        // test passes main the intent it started along with the suggestion screen's result code
        // and intent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(sug).getResultCode(), shadowOf(sug).getResultIntent());
        assertEquals("西山", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
    }

    /** The home tab's search suggests the projects the text names; a suggestion opens the list of that project. */
    @Test
    public void aSuggestionOfTheHomeTabsSearchListsThatProject() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        // On the home tab the search row is ll_search, not the projects tab's rl_search.
        main.findViewById(R.id.ll_search).performClick();
        Activity sug = StandIn.follow(NewHouseHousesSugActivity.class.getName());
        ((EditText) sug.findViewById(R.id.et_search)).setText("西山");
        final ListView suggestions = (ListView) sug.findViewById(R.id.lv_new_houses_sug_list);
        // The suggestion list has no adapter until the first answer arrives, so the null check
        // comes first. position returns -1 when no row shows the name.
        StandIn.waitUntil(() -> suggestions.getAdapter() != null && NewHouseCustomerJobsTest.position(suggestions, "西山小区") >= 0);
        // Only the project matching the typed text is suggested; the other must be absent.
        assertEquals(-1, NewHouseCustomerJobsTest.position(suggestions, "东方花园"));
        NewHouseCustomerJobsTest.row(suggestions, "西山小区").performClick();
        final Activity found = StandIn.follow(NewHouseSearchHouseActivity.class.getName());
        // The opened screen's list can be missing until its layout is set, so the null check
        // guards names.
        StandIn.waitUntil(() -> found.findViewById(R.id.list) != null && names(found.findViewById(R.id.list)).equals("[西山小区]"));
    }

    @Test
    public void aProjectsSpecialPricesListItsOwnRooms() {
        // One discount room for each project, so the detail's special prices can be checked to
        // hold only their own project's room.
        room("p1", "A户型");
        room("p2", "B户型");
        final Activity detail = openTheFirstProjectsDetail();

        StandIn.waitUntil(() -> shown(detail).contains("A户型")); // the detail's discount rooms, which open their list
        com.torneza.im.ui.MainScreen.press(detail.findViewById(R.id.tib_specialprice));
        final Activity prices = StandIn.follow(NewHouseSpecialPriceActivity.class.getName());
        StandIn.waitUntil(() -> shown(prices).contains("A户型"));
        // B户型 belongs to p2, so p1's special-price screen must not show it.
        assertFalse(shown(prices).contains("B户型"));
    }

    @Test
    public void theRoomFilterOfTheProjectsTabListsTheProjectsWithThatRoomCount() {
        // Gives each project one room entry, with room 3 for p1 and room 2 for p2.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("rooms",
                Collections.singletonList(Collections.singletonMap("room", 3)));
        StandIn.store().find("newhouseProjects", "projectId", "p2").put("rooms",
                Collections.singletonList(Collections.singletonMap("room", 2)));
        final Activity main = openTheProjectsTab();
        main.findViewById(R.id.ll_filter_3).performClick();
        ((ListView) main.findViewById(R.id.lv_room)).performItemClick(null, 2, 0);
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[西山小区]"));
    }

    /** The price panel's own range: its two boxes and button, under the server's ranges, list the projects priced in it. */
    @Test
    public void aTypedPriceRangeOfTheProjectsTabListsTheProjectsPricedInIt() {
        // p1 at 30000 lies inside the server's range 0 to 50000, and p2 at 60000 lies outside it.
        // The typed range 50000 to 70000 below keeps only p2, so the list proves the typed boxes
        // are used.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("showPrice", 30000);
        StandIn.store().find("newhouseProjects", "projectId", "p2").put("showPrice", 60000);
        Map<String, Object> range = new LinkedHashMap<>();
        range.put("minPrice", 0);
        range.put("maxPrice", 50000);
        StandIn.store().add("newhousePrices", range);
        final Activity main = openTheProjectsTab();
        main.findViewById(R.id.ll_filter_2).performClick();
        // The price panel opens as a drop-down, so the test waits for its range list to be shown
        // before measuring.
        StandIn.waitUntil(() -> main.findViewById(R.id.lv_price).isShown());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out
        EditText min = (EditText) main.findViewById(R.id.et_min_price);
        EditText max = (EditText) main.findViewById(R.id.et_max_price);
        assertEquals(main.getString(R.string.newhouse_hint_min), String.valueOf(min.getHint()));
        assertEquals(main.getString(R.string.newhouse_hint_max), String.valueOf(max.getHint()));
        // Compares view edges after layout: the min box's top is at or below the range list's
        // bottom, and the max box starts at or right of the min box's end.
        assertTrue("the boxes lie under the ranges, side by side",
                min.getTop() >= main.findViewById(R.id.lv_price).getBottom() && max.getLeft() >= min.getRight());
        min.setText("50000");
        max.setText("70000");
        com.torneza.im.ui.MainScreen.press(main.findViewById(R.id.btn_sure));
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[西山小区]"));
    }

    @Test
    public void theMoreFilterOfTheProjectsTabListsTheProjectsOfTheChosenSaleState() {
        // Gives the projects different sale states, so the chosen state can leave one of them.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("soldState", "2");
        StandIn.store().find("newhouseProjects", "projectId", "p2").put("soldState", "0");
        final Activity main = openTheProjectsTab();
        main.findViewById(R.id.ll_filter_4).performClick();
        Activity more = StandIn.follow(NewHouseHousesFilterMoreActivity.class.getName());
        ((ListView) more.findViewById(R.id.lv_group)).performItemClick(null, 2, 0);
        ((ListView) more.findViewById(R.id.lv_child)).performItemClick(null, 1, 0);
        more.findViewById(R.id.btn_save).performClick();
        // The more-filter screen is a separate activity, so its saved result has to be handed back
        // to main before the projects list reloads with it.
        NewHouseCustomerJobsTest.returnResult(main, more);
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[西山小区]"));
    }

    /** A project's known opening date shows in its detail's opening row. */
    @Test
    public void aProjectsDetailShowsItsOpeningDate() {
        // Any known opening date should make the opening row visible. The test checks only that
        // the row shows and the label it starts with, not the formatted date.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("openDate", 1700000000L);
        final Activity detail = openTheFirstProjectsDetail();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.rl_title_kaipan_layout).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.tv_open_date)).getText().toString()
                .startsWith(detail.getString(R.string.newhouse_zuixin_kaipan)));
    }

    @Test
    public void aProjectsDetailOpensItsInformationAndAlbum() {
        Map<String, Object> project = StandIn.store().find("newhouseProjects", "projectId", "p1");
        // The developer's name is read back on the information screen opened from the detail.
        project.put("develop", "东方地产");
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("typeName", "效果图");
        image.put("imageUrl", "");
        // One album image, whose type name is what the album screen is checked to show.
        project.put("images", Collections.singletonList(image));
        final Activity detail = openTheFirstProjectsDetail();

        detail.findViewById(R.id.rl_more_houses).performClick();
        assertTrue(shown(StandIn.follow(NewHouseInfoActivity.class.getName())).contains("东方地产"));
        detail.findViewById(R.id.iv_newhouse_detail_ablam).performClick();
        assertTrue(shown(StandIn.follow(NewHouseAlbumActivity.class.getName())).contains("效果图"));
    }

    /** A project's detail lists its floor plans; one opens the floor-plans screen at that plan. */
    @Test
    public void aProjectsFloorPlanOpensTheFloorPlansAtThatPlan() {
        // Two plans, in list order, with different sale states. The second one is the plan clicked
        // below.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("sellingFrame",
                Arrays.asList(frame("A户型", "0"), frame("B户型", "2")));
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        // The detail is waited on until the second plan's name shows, so its plan rows are built
        // before a child is clicked.
        StandIn.waitUntil(() -> shown(detail).contains("B户型"));

        // Each plan is followed by a spacer in the list.
        ((android.view.ViewGroup) detail.findViewById(R.id.recommend_list_layout)).getChildAt(2).performClick();
        Activity frames = StandIn.follow(NewHouseFramesActivity.class.getName());
        // B's state is 2, which the frames screen shows as the newhouse_sell_state_shouqing text.
        assertEquals(frames.getString(R.string.newhouse_sell_state_shouqing),
                ((TextView) frames.findViewById(R.id.tv_xiaoshou_state)).getText().toString());
        assertTrue(((TextView) frames.findViewById(R.id.tv_huxing_name)).getText().toString().startsWith("B户型"));
        // The frames screen opens at the second of the two plans, which reads as 2/2.
        assertEquals("2/2", ((TextView) frames.findViewById(R.id.tv_house_count_of_all)).getText().toString());
    }

    /**
     * Builds a plan with fixed room layout and size, so that only the name and sale state differ
     * between plans.
     */
    private static Map<String, Object> frame(String name, String soldState) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("name", name);
        frame.put("rooms", "3室2厅");
        frame.put("size", 89.5);
        frame.put("soldState", soldState);
        return frame;
    }

    /**
     * The report screen from a project's detail: its customer is chosen from the agent's own
     * list and a partner from the agents, and the report screen shows the chosen customer, the
     * phone to report and the partner (before a customer is chosen, it refuses to send); with a
     * channel chosen, the report reaches the server.
     */
    @Test
    public void aReportFromAProjectsDetailSendsACustomerChosenFromTheAgentsListWithAPartnerAndAChannel() {
        // The second agent is the partner chosen on the report screen. Its id is later expected in
        // cooperationIds.
        StandIn.addAgent("20002", "pw20002", "陈东", "100");
        // The report screen is opened from p1's detail in both report tests, which set isMaintain
        // to 1 on p1.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("isMaintain", 1);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", "蒋文");
        customer.put("intention", 2);
        customer.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", "13900009999")));
        customer.put("entrustTime", System.currentTimeMillis() / 1000);
        customer.put("lastMaintainTime", System.currentTimeMillis() / 1000);
        // ownerId is the logged-in agent's account id, which puts the customer on that agent's own
        // list for the choose screen.
        customer.put("ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        StandIn.store().add("newhouseCustomers", customer);
        // Copies the record's id, read back after add, into customerId, because the report sent is
        // expected to carry it under that key.
        customer.put("customerId", customer.get("id"));
        final Activity detail = openTheFirstProjectsDetail();
        detail.findViewById(R.id.tv_goto_baobei).performClick();
        Activity report = StandIn.follow(NewReportActivity.class.getName());
        // Pressing submit before any customer is chosen must only show the no-customer toast.
        report.findViewById(R.id.summit_btn).performClick();
        assertEquals(report.getString(R.string.new_report_no_customer), ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.customer).performClick();
        Activity choose = StandIn.follow(NewHouseChooseCustomerListActivity.class.getName());
        final ListView customers = (ListView) choose.findViewById(R.id.list);
        StandIn.waitUntil(() -> NewHouseCustomerJobsTest.row(customers, "蒋文") != null);
        customers.performItemClick(null, NewHouseCustomerJobsTest.position(customers, "蒋文"), 0);
        // The choose screen's result is handed back to the report screen, as Robolectric does not
        // deliver it.
        NewHouseCustomerJobsTest.returnResult(report, choose);
        assertTrue(shown(report), shown(report).contains("蒋文"));
        // The phone grid's first item is the customer's only phone from phoneList.
        assertEquals("13900009999", ((GridView) report.findViewById(R.id.gv_sel_phonenum)).getAdapter().getItem(0));

        report.findViewById(R.id.coworker).performClick();
        Activity partners = StandIn.follow(NewHouseSelectPartnerActivity.class.getName());
        final ListView partnerList = (ListView) partners.findViewById(R.id.list);
        StandIn.waitUntil(() -> NewHouseCustomerJobsTest.row(partnerList, "陈东") != null);
        // A partner is picked by its row's check box, then confirmed with the save button.
        NewHouseCustomerJobsTest.row(partnerList, "陈东").findViewById(R.id.cb_is_checked).performClick();
        partners.findViewById(R.id.btn_save).performClick();
        NewHouseCustomerJobsTest.returnResult(report, partners);
        assertTrue(shown(report), shown(report).contains("陈东"));

        // The channel is added only now, just before the channel button is pressed, and is the
        // single entry of the dialog's list.
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("name", "自然到访");
        channel.put("orgName", "东方地产");
        StandIn.store().add("newhouseChannels", channel);
        report.findViewById(R.id.channel).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.torneza.im.view.SimpleDialog);
        ListView channels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        // Passes a real row view from the adapter for position 0, the only channel, in case the
        // click handler reads the clicked view.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        report.findViewById(R.id.summit_btn).performClick();
        // The server answers the report once, so the report screen sends it once.
        StandIn.waitUntil(() -> report.getString(R.string.new_report_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one stored report confirms the screen sent it once.
        assertEquals(1, StandIn.store().table("newhouseReports").size());
        Map<String, Object> sent = StandIn.store().table("newhouseReports").get(0);
        // The expected ids are turned into strings, as the report carries the channel and partner
        // ids as text.
        assertEquals(Arrays.asList(customer.get("customerId"), "p1", "13900009999", String.valueOf(channel.get("id")),
                String.valueOf(StandIn.store().find("accounts", "usercode", "20002").get("id"))),
                Arrays.asList(sent.get("customerId"), sent.get("projectId"), sent.get("phone"), sent.get("channelId"), sent.get("cooperationIds")));
    }

    /** A report to a project whose reporting starts tomorrow offers its first visit tomorrow, not today. */
    @Test
    public void aReportToAProjectThatStartsTomorrowOffersItsFirstVisitTomorrow() {
        // Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        Map<String, Object> project = StandIn.store().find("newhouseProjects", "projectId", "p1");
        project.put("isMaintain", 1);
        // The project's reporting window runs from one day to ten days after now, stored in
        // seconds.
        project.put("cooperationStartForreg", (System.currentTimeMillis() + day) / 1000);
        project.put("cooperationEndForreg", (System.currentTimeMillis() + 10 * day) / 1000);
        // Visit hours from 0.0 to 23.5 cover almost the whole day, so the first offered visit
        // depends on the start day, not on the hour of day.
        project.put("beginDayTime", 0.0);
        project.put("endDayTime", 23.5);
        final Activity detail = openTheFirstProjectsDetail();
        detail.findViewById(R.id.tv_goto_baobei).performClick();
        Activity report = StandIn.follow(NewReportActivity.class.getName());
        // Formats tomorrow the way the test expects the report screen to show it, as month and day
        // in the Chinese locale.
        String tomorrow = new java.text.SimpleDateFormat("MM月dd日", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + day));
        assertTrue(shown(report), shown(report).contains(tomorrow));
    }

    /**
     * A project's DM page from its detail: its share button fetches what the share says, and the
     * share dialog's SMS hands that text to the phone's SMS app.
     */
    @Test
    public void aProjectsDmPageSharesItByTextMessage() {
        Map<String, Object> project = StandIn.store().find("newhouseProjects", "projectId", "p1");
        // The DM page's shared text is checked to hold this abbr in its link and the district
        // name.
        project.put("abbr", "bj");
        project.put("districtName", "朝阳");
        // Registers a resolver for the smsto: send intent in Robolectric's package manager, so the
        // share dialog's SMS choice can find an app to start.
        android.content.pm.ResolveInfo sms = new android.content.pm.ResolveInfo();
        sms.activityInfo = new android.content.pm.ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.ComposeMessageActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:")), sms);
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        // The DM button stays hidden until the detail has loaded, so the test waits for it to
        // become visible.
        StandIn.waitUntil(() -> detail.findViewById(R.id.btn_product_dm_list).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.btn_product_dm_list).performClick();
        Activity dm = StandIn.follow("com.torneza.newhouse.ui.app.webview.ui.NewHouseShareWebviewActivity");
        dm.findViewById(R.id.btn_msg).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.torneza.newhouse.view.ContactDialog);
        // The SMS entry is found by its tag, which is the string resource id R.string.sms.
        tagged(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.sms).performClick();
        // The SMS app is started through the application, so the test reads the next intent from
        // the application's shadow.
        android.content.Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SENDTO, sent.getAction());
        // The body holds the project name, the district and a link part built from the city abbr.
        assertTrue(sent.getStringExtra("sms_body"), sent.getStringExtra("sms_body").contains("东方花园")
                && sent.getStringExtra("sms_body").contains("朝阳") && sent.getStringExtra("sms_body").contains("/bj/loupan/"));
    }

    /** A city's abbr is that city's own, also while the login's city's is kept. */
    @Test
    public void anotherCitysAbbrIsLoadedInPlaceOfTheKeptCitys() {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("code", "310000");
        city.put("name", "上海");
        city.put("abbr", "sh");
        StandIn.store().add("newhouseCities", city);
        // Waits for the server's answers after the new city is added, so a city load has had its
        // answer.
        StandIn.waitUntilAnswered();
        // The login's city, code 110000, is still kept with its own abbr.
        assertEquals("bj", NewHouseConstantUtils.getCityAbbr(110000));
        // The first lookup of Shanghai's code does not return bj, the kept city's abbr. The next
        // answer is waited for, and only then is sh expected.
        assertEquals("", NewHouseConstantUtils.getCityAbbr(310000));
        StandIn.waitUntilAnswered();
        assertEquals("sh", NewHouseConstantUtils.getCityAbbr(310000));
    }

    /** The view under root whose tag is the value. */
    private static android.view.View tagged(android.view.View root, Object tag) {
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = tagged(((android.view.ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stores one discount room with fixed numbers. projectId alone ties it to a project's special
     * prices.
     */
    private static void room(String projectId, String frameName) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("projectId", projectId);
        room.put("frameName", frameName);
        room.put("houseNum", "1-101");
        room.put("size", 89.5);
        room.put("oriPrice", 300);
        room.put("presentPrice", 280);
        room.put("sellStatus", 1);
        StandIn.store().add("newhouseDiscounts", room);
    }

    /** The projects a list holds, by name. */
    private static String names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof NewhousesItem) {
                names.add(((NewhousesItem) list.getItemAtPosition(i)).resblockName);
            }
        }
        return names.toString();
    }
}
