/*
 * Puts two projects in the store, one with isFollow 1 and one with 0, opens the followed list by
 * route and checks that only the first is shown.
 */
package com.torneza.newlink.ui.house.follow;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The followed projects (resblock/followed): the projects the agent follows, and no others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFollowedResblockActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void project(String projectId, String name, int isFollow) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", projectId);
        project.put("resblockName", name);
        // 1 marks a followed project, 0 one that is not; only the first kind may be listed.
        project.put("isFollow", isFollow);
        StandIn.store().add("newhouseProjects", project);
    }

    @Test
    public void listsTheFollowedProjects() throws Exception {
        HouseTests.startLoggedIn();
        project("p1", "阳光花园", 1);
        project("p2", "金地名苑", 0);

        MyFollowedResblockActivity activity = PluginHost.open("lianjialink://xinxuan/resblock/followed", MyFollowedResblockActivity.class);
        // waitToShow waits until "阳光花园" appears and returns the texts then on screen, which the
        // check below reads.
        List<String> shown = PluginHost.waitToShow(activity, "阳光花园");

        // The unfollowed project must be absent even after the followed one has loaded.
        assertFalse(shown.toString(), shown.contains("金地名苑"));
    }
}
