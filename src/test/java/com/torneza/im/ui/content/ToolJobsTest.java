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
}
