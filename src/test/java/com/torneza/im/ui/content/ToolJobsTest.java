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
import org.robolectric.shadows.ShadowToast;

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

    /** Job 5: the Q&A box lists the questions asked of the houses. */
    @Test
    public void questionsBoxListsTheQuestions() {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("tab", 0);
        question.put("title", "满五唯一怎么算");
        question.put("ctime", 1_700_000_000_000L);
        store.add("faqs_questions", question);
        MainScreen.waitFor(openBox("房源问答", com.torneza.im.ui.house.QusetionAnswerActivity.class), "满五唯一怎么算");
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
}
