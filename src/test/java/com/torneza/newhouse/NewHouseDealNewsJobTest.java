package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.ui.app.subscribenews.DealNewsAllLikeActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The deal-news subscription, from the program's start in new-house mode: the
 * home tab's deal news open the news list, which shows each deal, and the like on a deal is
 * stored for the agent (and taken back by a second tap); another agent's like of the agent's own
 * deal shows as a new like, which opens the new likes' page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDealNewsJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
        NewHouseCustomerJobsTest.newHouseConfig(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页",
                UrlSchemeUtils.NEWHOUSE_TAB_IMG_URL.tab_img_index);
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** A deal of the agent, at the project, as the server holds it. */
    private static void deal(Object agentId, String agentName) {
        Map<String, Object> agentBean = new LinkedHashMap<>();
        agentBean.put("agent_id", agentId);
        agentBean.put("agent_name", agentName);
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", 7);
        news.put("resblock_name", "东湖花园");
        news.put("district_name", "朝阳");
        news.put("agent_list", new ArrayList<>(Arrays.asList(agentBean)));
        news.put("agent_ids", new ArrayList<>(Arrays.asList(agentId)));
        news.put("created_time", String.valueOf(System.currentTimeMillis() / 1000));
        news.put("deal_time", System.currentTimeMillis() / 1000);
        StandIn.store().add("newhouseDealNews", news);
    }

    /** Starts the program and opens the home tab's deal news, once it shows the deal. */
    private static Activity openNewsList() {
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        // the home tab's news section shows once the deals are answered
        StandIn.waitUntil(() -> main.findViewById(R.id.subscribe_news_more) != null && main.findViewById(R.id.subscribe_news_more).isShown());
        com.torneza.im.ui.MainScreen.press(main.findViewById(R.id.subscribe_news_more));
        final Activity list = StandIn.follow("com.torneza.newhouse.ui.app.subscribenews.SubscribeNewsListActivity");
        StandIn.waitUntil(() -> StandIn.texts(list.getWindow().getDecorView()).toString().contains("东湖花园"));
        return list;
    }

    @Test
    public void newsListShowsTheDealsAndALikeIsStored() {
        deal("30001", "刘成");
        Activity list = openNewsList();

        ListView listView = (ListView) list.findViewById(R.id.list);
        View card = null;
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (StandIn.texts(listView.getChildAt(i)).toString().contains("东湖花园")) {
                card = listView.getChildAt(i);
            }
        }
        card.findViewById(R.id.icon_like_layout).performClick();
        StandIn.waitUntil(() -> StandIn.store().table("newhouseDealNewsLikes").size() == 1);
        assertEquals("7", StandIn.store().table("newhouseDealNewsLikes").get(0).get("dealId"));
    }

    /** Another agent's like of the agent's deal shows as a new like, which opens the deal in the new likes' page. */
    @Test
    public void aNewLikeOfTheAgentsDealOpensTheNewLikesPage() {
        deal(StandIn.store().find("accounts", "usercode", "20001").get("id"), "王新");
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("dealId", "7");
        like.put("agentId", StandIn.addAgent("20002", "pw20002", "陈东", "10005").get("id"));
        StandIn.store().add("newhouseDealNewsLikes", like);
        Activity list = openNewsList();
        android.widget.TextView badge = (android.widget.TextView) list.findViewById(R.id.tv_increased_like);
        assertEquals(list.getString(R.string.news_total_like, 1), badge.getText().toString());
        badge.performClick();
        final Activity likes = StandIn.follow("com.torneza.newhouse.ui.app.subscribenews.IncreasedLikeActivity");
        StandIn.waitUntil(() -> StandIn.texts(likes.getWindow().getDecorView()).contains(likes.getString(R.string.news_item_title, "东湖花园")));
    }

    /** An avatar of a deal's likes page, recycled for another agent, opens that agent's profile. */
    @Test
    public void aRecycledAvatarOfTheLikesPageOpensItsOwnAgent() {
        Object last = null;
        for (String code : new String[]{"20002", "20003"}) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("dealId", "7");
            like.put("agentId", last = StandIn.addAgent(code, "pw" + code, "陈" + code, "10005").get("id"));
            StandIn.store().add("newhouseDealNewsLikes", like);
        }
        Activity likes = Robolectric.buildActivity(DealNewsAllLikeActivity.class, new Intent().putExtra("id", "7")).setup().get();
        final GridView grid = (GridView) likes.findViewById(R.id.icon_grid);
        StandIn.waitUntil(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid).performClick();
        assertEquals(String.valueOf(last), shadowOf(likes).getNextStartedActivity().getStringExtra("id"));
    }
}
