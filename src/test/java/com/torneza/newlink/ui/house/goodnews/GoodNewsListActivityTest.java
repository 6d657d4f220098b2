package com.torneza.newlink.ui.house.goodnews;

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

/** The good-news list (good/news/list): the good news the agent entered, and no one else's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodNewsListActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void goodNews(String id, String customer, Object agentId) {
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", id);
        news.put("crp_name", "阳光花园");
        news.put("customer_name", customer);
        news.put("agent_id", agentId);
        StandIn.store().add("goodNews", news);
    }

    @Test
    public void listsTheAgentsOwnGoodNews() throws Exception {
        HouseTests.startLoggedIn();
        goodNews("b1", "李先生", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        goodNews("b2", "赵女士", "someone else");

        GoodNewsListActivity activity = PluginHost.open("lianjialink://xinxuan/good/news/list", GoodNewsListActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
    }
}
