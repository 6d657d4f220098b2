/*
 * Checks the deal-news list. setUp logs an agent in and adds a colleague. It then stores two news
 * items, the first naming the logged-in agent in agent_ids and the second the colleague, and one
 * like on the first item by the colleague. The test expects the later-stored item first, the
 * earlier item carrying one like, and the increased-likes banner visible with its total of one.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Deal news: the list holds the server's news, newest first, and tells of the agent's new likes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeNewsListActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        // logIn adds the account when the backend lacks it, so the lookup on the next line always
        // finds account 20001 and takes its backend-assigned id.
        PluginHost.logIn("20001", "王五");
        Object me = StandIn.store().find("accounts", "usercode", "20001").get("id");
        Object colleague = StandIn.addAgent("20002", "pw", "赵六", "1").get("id");
        news(1, "望京花园", Collections.singletonList(me));
        news(2, "朝阳新城", Arrays.asList(colleague));
        Map<String, Object> like = new LinkedHashMap<>();
        // The like refers to the news by the string "1", while the news id was stored as the
        // integer 1. The like_num assertion on the second row shows the two are matched.
        like.put("dealId", "1");
        like.put("agentId", colleague);
        StandIn.store().add("newhouseDealNewsLikes", like);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void news(int id, String resblock, Object agentIds) {
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", id);
        news.put("resblock_name", resblock);
        news.put("agent_ids", agentIds);
        StandIn.store().add("newhouseDealNews", news);
    }

    @Test
    public void listsTheNewsAndTheNewLikes() {
        SubscribeNewsListActivity activity = PluginHost.open("lianjialink://xinxuan/dealnews", SubscribeNewsListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter may not exist yet when the screen opens, so the wait checks it for null
        // before asking whether both news items have arrived. Order can only be asserted once both
        // are there.
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        DealNews newest = (DealNews) list.getAdapter().getItem(0);
        assertEquals("朝阳新城", newest.resblock_name);
        // Row 1 is news 1, the older item, and its like count of one comes from the single stored
        // like.
        assertEquals(1, ((DealNews) list.getAdapter().getItem(1)).like_num);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.increased_like_layout).getVisibility());
        assertTrue(StandIn.texts(activity.findViewById(R.id.increased_like_layout)).contains("共1个赞"));
    }
}
