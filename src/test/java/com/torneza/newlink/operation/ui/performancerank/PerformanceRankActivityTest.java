/*
 * Checks that the ranking screen, opened through the router as the host opens it, lists the
 * backend's ranking rows in the order they were stored. setUp starts the host part and stores two
 * rows. The test waits for the list to fill, then reads each row's name and achievements through
 * its IViewAdapter item.
 */
package com.torneza.newlink.operation.ui.performancerank;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.torneza.newlink.operation.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Rankings: the screen lists the agents of the ranking in the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformanceRankActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        rank("张三", 120.5);
        rank("李四", 80);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The row map keeps insertion order. Achievements is a double parameter, so the 80 passed for
     * the second agent is stored as 80.0, which the last assertion compares with a 0.001
     * tolerance.
     */
    private static void rank(String name, double achievements) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("agent_name", name);
        row.put("achievements", achievements);
        StandIn.store().add("performanceRanks", row);
    }

    @Test
    public void listsTheRankedAgents() {
        PerformanceRankActivity activity = PluginHost.open("lianjialink://xinxuan/sales/rankList", PerformanceRankActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The screen loads from the backend asynchronously, so the assertions wait until at least
        // one row has arrived in the adapter.
        StandIn.waitUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("张三", ((IViewAdapter) list.getAdapter().getItem(0)).getName());
        assertEquals(80.0, ((IViewAdapter) list.getAdapter().getItem(1)).getAchievements(), 0.001);
    }
}
