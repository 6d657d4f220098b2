/*
 * Tests for two feed screens. Each seeds items into the feed table of its account, opens the
 * screen by URI, and reads the texts shown in its ListView once the awaited title appears. An item
 * with a schema shows its content with a suffix added, and a row view that the adapter reuses for
 * an item without a schema must start nothing when it is clicked.
 */
package com.torneza.newlink.ui.shangji.official;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The official state pages: each lists its account's feed as the server sends it; only an item with a scheme opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfficialFeedActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * schema may be null, which marks an item with nothing to open; every item gets the same time.
     */
    private static void feed(String table, String title, String content, String schema) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("content", content);
        item.put("schema", schema);
        item.put("time", 1600000000L);
        StandIn.store().add(table, item);
    }

    /** What the screen's list shows once its feed has come, with the given title. */
    private static List<String> shownTexts(String uri, Class<? extends Activity> screen, String title) {
        Activity activity = PluginHost.open(uri, screen);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The feed arrives asynchronously, so the texts are returned only after the given title
        // has appeared.
        StandIn.waitUntil(() -> StandIn.texts(list).contains(title));
        return StandIn.texts(list);
    }

    @Test
    public void agentStatusPageListsTheAgentsNews() {
        feed("agentDynamics", "派单提醒", "您有新的派单", null);
        List<String> texts = shownTexts("lianjialink://xinxuan/message/agent/dynamic", HuokeStateOfficialActivity.class, "派单提醒");
        assertTrue(texts.contains("您有新的派单"));
    }

    @Test
    public void recommendPageTellsOfTheDetailsOfAnItemWithAScheme() {
        feed("customerRecommendFeed", "推荐客户", "张先生 看好望京", "lianjialink://xinxuan/customer/recommend");
        List<String> texts = shownTexts("lianjialink://xinxuan/message/customer/recommend", LJwCustomerOfficialActivity.class, "推荐客户");
        // For an item with a schema, the content and the "查看详情" suffix are expected in one text
        // view.
        assertTrue(texts.toString(), texts.contains("张先生 看好望京查看详情"));
    }

    @Test
    public void aRowReusedForAnItemWithoutASchemeOpensNothing() {
        feed("customerRecommendFeed", "推荐客户", "张先生 看好望京", "lianjialink://xinxuan/customer/recommend");
        feed("customerRecommendFeed", "系统通知", "今日无新客户", null);
        Activity activity = PluginHost.open("lianjialink://xinxuan/message/customer/recommend", LJwCustomerOfficialActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> StandIn.texts(list).contains("系统通知"));
        ListAdapter adapter = list.getAdapter();
        View row = null;
        int plain = -1;
        // Each row is built fresh, with a null convertView, to find the view of the item with a
        // schema and the position of the item without one.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            row = StandIn.texts(view).contains("推荐客户") ? view : row;
            plain = StandIn.texts(view).contains("系统通知") ? i : plain;
        }
        // Passing the schema row as convertView copies ListView's recycling, so the adapter must
        // reset that row's click behaviour for the plain item.
        View reused = adapter.getView(plain, row, list);
        // Clearing earlier starts, the screen's own included, means a null afterwards can only
        // show that the click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reused.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
