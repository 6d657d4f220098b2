/*
 * Opens ExhibitionListActivity with type 1 in its URI and checks that the list shows only the
 * exhibitions of that type, in the order they were added. setUp adds three rows, two of type 1 and
 * one of type 2, and tearDown calls StandIn.stop after the test. The list is read through its
 * adapter, whose items are ExhibitionResult.ExhibitionBean.
 */
package com.torneza.newlink.operation.ui.exhibition;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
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

/** Exhibitions: the screen lists the agent's exhibition projects of a type, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExhibitionListActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        exhibition("万科城", "1");
        exhibition("保利中心", "2");
        // The type-2 row added between the two type-1 rows checks both the filtering and that the
        // order is kept.
        exhibition("龙湖天街", "1");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void exhibition(String name, String type) {
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("resblock_name", name);
        e.put("type", type);
        e.put("status_text", "展示中");
        StandIn.store().add("exhibitions", e);
    }

    @Test
    public void listsTheExhibitionsOfTheType() {
        final ExhibitionListActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/exhibitionList?type=1", ExhibitionListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The wait only checks that rows have arrived; the exact count is asserted next.
        StandIn.waitUntil(() -> list.getAdapter().getCount() > 0);

        // Two of the three rows have type 1, in the order they were added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("万科城", ((ExhibitionResult.ExhibitionBean) list.getAdapter().getItem(0)).resblock_name);
        assertEquals("龙湖天街", ((ExhibitionResult.ExhibitionBean) list.getAdapter().getItem(1)).resblock_name);
    }
}
