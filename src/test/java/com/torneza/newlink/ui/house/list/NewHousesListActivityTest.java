package com.torneza.newlink.ui.house.list;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cydetec.router2.Router;
import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import standin.backend.PluginHouseEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The project list, opened by its URI: the other projects opened in the same month as the given one.
 * The host's project search tab (the plug-in's fragment, by its URI) suggests the projects named alike.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewHousesListActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHouseEndpoints.register(StandIn.backend());
        PluginHost.logIn("20001", "王经纪");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        project("p1", "阳光花园", month);
        project("p2", "金地名苑", month);
        project("p3", "远洋山水", "2020-01");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    private static void project(String projectId, String name, String yearMonth) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", projectId);
        project.put("resblockName", name);
        project.put("yearMonth", yearMonth);
        StandIn.store().add("newhouseProjects", project);
    }

    @Test
    public void listsTheOtherProjectsOpenedInTheSameMonth() {
        NewHousesListActivity activity = PluginHost.open("lianjialink://xinxuan/houselist?type=1&id=p1", NewHousesListActivity.class);
        final View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.texts(root).toString().contains("金地名苑"));

        String texts = StandIn.texts(root).toString();
        assertFalse(texts, texts.contains("阳光花园"));
        assertFalse(texts, texts.contains("远洋山水"));
    }

    @Test
    public void theSearchTabSuggestsTheProjectsNamedAlike() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment search = (Fragment) Router.create("lianjialink://xinxuan/fragment/resblock/search").getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        // the host's search box hands its words to the tab
        PluginEventBus.post(new PlguinHouseSugSearchEvent(1, "花园", null));
        List<String> shown = PluginHost.waitToShow(host, "阳光花园");

        assertFalse(shown.toString(), shown.contains("金地名苑"));
    }
}
