package com.torneza.newlink.ui.shangji.official;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The official state pages: each lists its account's feed as the server sends it. */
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

    private static void feed(String table, String title, String content, String schema) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("content", content);
        item.put("schema", schema);
        item.put("time", 1600000000L);
        StandIn.store().add(table, item);
    }

    /** What the screen's list shows once its feed has come, with the given title. */
    private static List<String> shownTexts(Class<? extends Activity> screen, String title) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> StandIn.texts(list).contains(title));
        return StandIn.texts(list);
    }

    @Test
    public void agentStatusPageListsTheAgentsNews() {
        feed("agentDynamics", "派单提醒", "您有新的派单", null);
        List<String> texts = shownTexts(HuokeStateOfficialActivity.class, "派单提醒");
        assertTrue(texts.contains("您有新的派单"));
    }

    @Test
    public void recommendPageTellsOfTheDetailsOfAnItemWithAScheme() {
        feed("customerRecommendFeed", "推荐客户", "张先生 看好望京", "lianjialink://xinxuan/customer/recommend");
        List<String> texts = shownTexts(LJwCustomerOfficialActivity.class, "推荐客户");
        assertTrue(texts.toString(), texts.contains("张先生 看好望京查看详情"));
    }
}
