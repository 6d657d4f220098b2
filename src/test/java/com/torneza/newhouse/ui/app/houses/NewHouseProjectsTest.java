package com.torneza.newhouse.ui.app.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.NewHouse2Endpoints;

/**
 * New-house mode from the program's start: the home tab lists the main projects, the projects
 * tab every project the server holds; a project opens its detail, and following it is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseProjectsTest {

    @Before
    public void setUp() throws Exception {
        NewHouse2Endpoints.register(StandIn.start());
        StandIn.addAgent("20001", "pw", "张三", "100");
        StandIn.setConfig(Arrays.asList(
                new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页"},
                new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_house, "楼盘"}),
                Collections.<String[]>emptyList());
        project("p1", "东方花园", 1);
        project("p2", "西山小区", 0);
        StandIn.logIn("20001", "pw");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void project(String id, String name, int isMain) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", id);
        project.put("resblockName", name);
        project.put("name", name);
        project.put("isMain", isMain);
        project.put("isFollow", 0);
        StandIn.store().add("newhouseProjects", project);
    }

    private static String shown(Activity activity) {
        return StandIn.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void homeAndProjectsTabsListTheProjectsAndAProjectIsFollowed() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        assertEquals(1, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[东方花园, 西山小区]"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 1, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        StandIn.waitUntil(() -> shown(detail).contains("西山小区"));

        detail.findViewById(R.id.ll_attention).performClick();
        StandIn.waitUntil(() -> Integer.valueOf(1).equals(
                StandIn.store().find("newhouseProjects", "projectId", "p2").get("isFollow")));
        assertEquals(0, StandIn.store().find("newhouseProjects", "projectId", "p1").get("isFollow"));
    }

    /** The main screen hands the search screen's typed query back to the projects tab. */
    @Test
    public void aTypedSearchComesBackToTheProjectsTab() {
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StandIn.waitUntil(() -> names(main.findViewById(R.id.list)).equals("[东方花园, 西山小区]"));
        main.findViewById(R.id.rl_search).performClick();
        Activity sug = StandIn.follow(NewHouseHousesSugActivity.class.getName());
        EditText query = (EditText) sug.findViewById(R.id.et_search);
        query.setText("西山");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(sug).getResultCode(), shadowOf(sug).getResultIntent());
        assertEquals("西山", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void aProjectsSpecialPricesListItsOwnRooms() {
        room("p1", "A户型");
        room("p2", "B户型");
        StandIn.launch();
        StandIn.idleFor(1000);
        final Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> shown(main).contains("东方花园"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        final Activity detail = StandIn.follow(NewHouseDetailActivity.class.getName());
        StandIn.waitUntil(() -> shown(detail).contains("东方花园"));

        detail.findViewById(R.id.tib_specialprice).performClick();
        final Activity prices = StandIn.follow(NewHouseSpecialPriceActivity.class.getName());
        StandIn.waitUntil(() -> shown(prices).contains("A户型"));
        assertFalse(shown(prices).contains("B户型"));
    }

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
