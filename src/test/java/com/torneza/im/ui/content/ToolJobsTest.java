package com.torneza.im.ui.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torneza.im.R;
import com.torneza.im.ui.house.AddHouseSourceActivity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.redstar.RedstarMissionActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * Part E's work tools that the home tab's boxes open by their URIs: the agent logs in through the
 * app's stored login, opens the home tab and taps the box.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_content, "内容库", null);
        MainScreen.addConfigItem("box", "lianjialink://agenttask/task", "红星任务", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_add_house, "录入房源", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_FAQS, "房源问答", null);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static <T extends Activity> T openBox(String title, Class<T> type) {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
        return MainScreen.followUri(type);
    }

    /** Job 6: the content box shows the library's categories and recommended contents. */
    @Test
    public void contentBoxShowsTheLibrary() {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("parentId", 0);
        category.put("title", "政策解读");
        category.put("unread", 1);
        store.add("content_categories", category);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "限购新规");
        for (String count : new String[]{"readCount", "shareCount", "collectCount"}) {
            content.put(count, 0);
        }
        store.add("contents", content);
        ContentMainActivity library = openBox("内容库", ContentMainActivity.class);
        MainScreen.waitFor(library, "政策解读");
        MainScreen.waitFor(library, "限购新规");
    }

    /** Job 9: the red-star box lists the agent's daily tasks. */
    @Test
    public void redStarBoxListsTheAgentsTasks() {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("ucid", MainScreen.agent.get("id"));
        task.put("title", "带看三套房");
        task.put("taskType", 2);
        task.put("status", 1);
        store.add("agent_tasks", task);
        MainScreen.waitFor(openBox("红星任务", RedstarMissionActivity.class), "带看三套房");
    }

    /** Job 4 (houses): adding a house asks for the estate before its building. */
    @Test
    public void addHouseAsksForTheEstateFirst() {
        AddHouseSourceActivity add = openBox("录入房源", AddHouseSourceActivity.class);
        add.findViewById(R.id.btn_building_number).performClick();
        assertEquals(add.getString(R.string.plz_choose_building_project), ShadowToast.getTextOfLatestToast());
    }

    /** Job 4 (houses): adding a house picks its estate from the server's suggestions. */
    @Test
    public void addHousePicksTheEstate() {
        Map<String, Object> estate = new LinkedHashMap<>();
        estate.put("name", "阳光花园");
        store.add("resblocks", estate);
        AddHouseSourceActivity add = openBox("录入房源", AddHouseSourceActivity.class);
        add.findViewById(R.id.btn_development_project).performClick();
        Activity choose = StandIn.follow(com.torneza.im.ui.house.ResblockChooseActivity.class.getName());
        ((android.widget.EditText) choose.findViewById(R.id.et_search)).setText("阳光");
        android.widget.ListView suggestions = choose.findViewById(R.id.lv_suggest_key);
        StandIn.waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        MainScreen.waitFor(add, "阳光花园");
    }

    /** Job 5: the Q&A box lists the questions asked of the houses; its filter menu (two levels) narrows them. */
    @Test
    public void questionsBoxListsTheQuestions() {
        for (String[] asked : new String[][]{{"满五唯一怎么算", "deal"}, {"契税怎么交", "tax"}}) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("tab", 0);
            question.put("title", asked[0]);
            question.put("ctime", 1_700_000_000_000L);
            question.put("filtrate1", "house");
            question.put("filtrate2", asked[1]);
            store.add("faqs_questions", question);
        }
        Map<String, Object> tax = new LinkedHashMap<>();
        tax.put("id", "tax");
        tax.put("desc", "税费");
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("id", "house");
        house.put("desc", "房源");
        house.put("next", new ArrayList<>(Collections.singletonList(tax)));
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("tab", 0);
        menu.put("filtrates", new ArrayList<>(Collections.singletonList(house)));
        menu.put("orders", new ArrayList<>());
        store.add("faqs_menus", menu);
        final Activity questions = openBox("房源问答", com.torneza.im.ui.house.QusetionAnswerActivity.class);
        MainScreen.waitFor(questions, "满五唯一怎么算");
        // It opens on the questions asked of the agent; all questions have the two-level filter.
        MainScreen.clickText(questions.getWindow().getDecorView(), "全部问题");
        // The filter button needs the tab's menu, which comes beside the list.
        StandIn.waitUntil(() -> {
            try {
                questions.findViewById(R.id.fl_filter).performClick();
                return true;
            } catch (NullPointerException menuNotYetHere) {
                return false;
            }
        });
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.lv_item_list), 1);
        pick(filter.findViewById(R.id.lv_right_item_list), 0);
        StandIn.waitUntil(() -> MainScreen.shows(questions, "契税怎么交") && !MainScreen.shows(questions, "满五唯一怎么算"));
        assertEquals("税费", ((android.widget.TextView) questions.findViewById(R.id.tv_filter)).getText().toString());
    }

    /** Clicks a row of the FAQ filter menu as the agent taps it. */
    private static void pick(android.widget.ListView list, int row) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_item).performClick();
    }

    /** A content of the library, which the agent collected and shared. */
    private void addMyContent(String title) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", title);
        content.put("status", "1");
        content.put("type", 1);
        for (String count : new String[]{"readCount", "shareCount", "collectCount"}) {
            content.put(count, 0);
        }
        Object id = store.add("contents", content).get("id");
        for (String table : new String[]{"content_collections", "content_shares"}) {
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("ucid", MainScreen.agent.get("id"));
            mine.put("contentId", id);
            mine.put("time", 1_700_000_000_000L);
            store.add(table, mine);
        }
    }

    /** Job 6: the library's collection and forwards list what the agent collected and shared. */
    @Test
    public void contentCollectionAndForwardsListTheAgentsContents() {
        addMyContent("学区房政策");
        ContentMainActivity library = openBox("内容库", ContentMainActivity.class);
        library.findViewById(R.id.content_collect_linearlayout).performClick();
        MainScreen.waitFor(StandIn.follow(ContentCollectionListActivity.class.getName()), "学区房政策");
        library.findViewById(R.id.content_forward_linearlayout).performClick();
        MainScreen.waitFor(StandIn.follow(ContentForwardListActivity.class.getName()), "学区房政策");
    }

    /** Job 6: the library's search lists the contents whose title holds the word. */
    @Test
    public void contentSearchFindsByTitle() {
        addMyContent("学区房政策");
        addMyContent("公积金贷款");
        ContentMainActivity library = openBox("内容库", ContentMainActivity.class);
        library.findViewById(R.id.content_title_bar).findViewById(R.id.right).performClick();
        Activity search = StandIn.follow(ContentSearchActivity.class.getName());
        android.widget.EditText word = search.findViewById(R.id.et_search);
        word.setText("公积金");
        word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        MainScreen.waitFor(search, "公积金贷款");
        org.junit.Assert.assertFalse(MainScreen.shows(search, "学区房政策"));
    }

    /** Picks the first row of the list dialog that the address step shows. */
    private static void pickFirst() {
        com.torneza.im.base.BaseDialog<?> dialog = (com.torneza.im.base.BaseDialog<?>) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView rows = dialog.lv_item_list;
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        StandIn.idleFor(10); // one tap at a time
    }

    /**
     * Job 4: the address step (estate, building, unit, floor, door, a sale) goes on to the house's
     * information once the server permits the delegation, where a maintainer of the sale is chosen.
     */
    @Test
    public void addHouseGoesFromAddressToInformationAndItsMaintainer() {
        Map<String, Object> estate = new LinkedHashMap<>();
        estate.put("name", "阳光花园");
        Object estateId = store.add("resblocks", estate).get("id");
        Map<String, Object> building = new LinkedHashMap<>();
        building.put("resblockId", estateId);
        building.put("name", "1号楼");
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("id", "u1");
        unit.put("name", "1单元");
        building.put("units", java.util.Collections.singletonList(unit));
        store.add("buildings", building);
        Map<String, Object> floor = new LinkedHashMap<>();
        floor.put("unitId", "u1");
        floor.put("signalFloor", "3");
        Map<String, Object> door = new LinkedHashMap<>();
        door.put("id", "h301");
        door.put("name", "301");
        floor.put("houses", java.util.Collections.singletonList(door));
        store.add("floors", floor);
        AddHouseSourceActivity add = openBox("录入房源", AddHouseSourceActivity.class);
        add.findViewById(R.id.btn_development_project).performClick();
        Activity choose = StandIn.follow(com.torneza.im.ui.house.ResblockChooseActivity.class.getName());
        ((android.widget.EditText) choose.findViewById(R.id.et_search)).setText("阳光");
        android.widget.ListView suggestions = choose.findViewById(R.id.lv_suggest_key);
        StandIn.waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        StandIn.idleFor(10);
        StandIn.waitUntil(() -> {
            add.findViewById(R.id.btn_building_number).performClick(); // once the buildings came
            StandIn.idleFor(10);
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torneza.im.base.BaseDialog;
        });
        pickFirst();
        add.findViewById(R.id.btn_building_nuit).performClick();
        StandIn.idleFor(10);
        pickFirst();
        StandIn.waitUntil(() -> {
            org.robolectric.shadows.ShadowDialog.reset();
            add.findViewById(R.id.btn_buliding_floor).performClick(); // once the floors came
            StandIn.idleFor(10);
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torneza.im.base.BaseDialog;
        });
        pickFirst();
        add.findViewById(R.id.btn_door_number).performClick();
        StandIn.idleFor(10);
        pickFirst();
        add.findViewById(R.id.rb_delegate_type_sale).performClick();
        StandIn.idleFor(10);
        add.findViewById(R.id.btn_next_step).performClick();
        StandIn.waitUntil(() -> {
            for (android.support.v4.app.Fragment step : add.getSupportFragmentManager().getFragments()) {
                if (step instanceof com.torneza.im.ui.house.fragment.HouseAddInformationFragment && step.isVisible()) {
                    return true;
                }
            }
            return false;
        });
        StandIn.idleFor(10);
        add.findViewById(R.id.btn_choose_sale_maintainer).performClick();
        Activity maintainers = StandIn.follow(com.torneza.im.ui.house.HouseSelectMaintainerActivity.class.getName());
        android.widget.ListView holders = maintainers.findViewById(R.id.list);
        StandIn.waitUntil(() -> holders.getCount() > holders.getHeaderViewsCount() + holders.getFooterViewsCount());
        holders.getAdapter().getView(holders.getHeaderViewsCount(), null, holders).findViewById(R.id.ll_container).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> MainScreen.clickText(prompt.getWindow().getDecorView(), add.getString(R.string.sure)));
        MainScreen.waitFor(add, "张三");
    }
}
