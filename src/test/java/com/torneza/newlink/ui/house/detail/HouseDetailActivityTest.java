package com.torneza.newlink.ui.house.detail;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A project's detail, opened by its URI: the server's project under its city and area. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockId", "r1");
        project.put("name", "阳光花园");
        project.put("projectName", "阳光花园");
        project.put("cityName", "北京");
        project.put("area", "朝阳");
        StandIn.store().add("newhouseProjects", project);
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void showsTheServersProject() {
        HouseDetailActivity activity = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "-阳光花园");

        assertTrue(shown.toString(), shown.contains("北京/朝阳"));
    }
}
