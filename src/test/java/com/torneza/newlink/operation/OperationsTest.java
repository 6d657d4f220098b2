/*
 * Opens three operation screens through PluginHost after logging in agent o1, and checks what each
 * one shows. The web router page must load the address given in its extras. The puzzle poster must
 * show the logged-in agent's name. The points ranking must compare the agent with the agent named
 * by compareId and list the honours of the requested type. setUp keeps the agent's account row so
 * that tests can link seeded rows to its id.
 */
package com.torneza.newlink.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.operation.global.bus.WebRouterActivity;
import com.torneza.newlink.operation.ui.active.WorldCupActivity;
import com.torneza.newlink.operation.ui.integral.IntegralRankActivity;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The operations' pages opened by their URIs of Module_operationRouteTable: the web page, the puzzle poster, the points ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperationsTest {
    /**
     * The logged-in agent's account row, read in setUp, whose id links the first agentPoints row
     * to this agent.
     */
    private Map<String, Object> agent;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("o1", "王五");
        agent = StandIn.store().find("accounts", "usercode", "o1");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        // Gson parses the single-quoted JSON leniently into a Map before it is stored in the named
        // table.
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    @Test
    public void theWebRouterPageLoadsItsAddress() {
        Bundle extras = new Bundle();
        // The address is built from the backend's base URL, and the test expects exactly that
        // string to be loaded.
        extras.putString("url", StandIn.backend().baseUrl() + "help.html");
        WebRouterActivity activity = PluginHost.open("local://xinxuan/webview", extras, WebRouterActivity.class);
        WebView web = (WebView) activity.findViewById(R.id.lib_cwb_webview);
        assertEquals(StandIn.backend().baseUrl() + "help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePuzzlePosterShowsTheLoggedInAgent() {
        // The plug-in reads the login its host keeps afresh in each test's application.
        BaseSharedPreferences.close();
        Bundle extras = new Bundle();
        // The param extra is a JSON string holding the page URL and title, passed in the extras
        // rather than in the URI.
        extras.putString("param", "{\"url\":\"https://m.link.test/puzzle\",\"title\":\"拼图\"}");
        WorldCupActivity activity = PluginHost.open("lianjialink://xinxuan/activity/puzzle", extras, WorldCupActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_agent_name)).getText().toString().contains("王五"));
    }

    @Test
    public void theIntegralRankingComparesAndListsTheHonours() {
        // The first row belongs to the logged-in agent (city value 3) and the second to agent 99
        // (city value 1), which compareId names below.
        add("agentPoints", "{agent_id:'" + agent.get("id") + "',agentInfo:{name:'王五',orgName:'一组'},rank:[{id:1,name:'城市',value:3}]}");
        add("agentPoints", "{agent_id:'99',agentInfo:{name:'赵六',orgName:'二组'},rank:[{id:1,name:'城市',value:1}]}");
        // Honour rows of type 1 and 2; with type 1 requested, only the first is expected in the
        // list.
        add("honorRanks", "{type:'1',id:'99',name:'赵六',rank:1,statistics:[{name:'积分',value:'90'}]}");
        add("honorRanks", "{type:'2',id:'98',name:'钱七',rank:1}");
        Bundle extras = new Bundle();
        extras.putString("compareId", "99");
        extras.putString("type", "1");
        final IntegralRankActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/integralrank", extras, IntegralRankActivity.class);
        final TextView self = (TextView) activity.findViewById(R.id.tv_self);
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Both the self text and the list are filled by separate answers, so the wait needs both
        // before asserting.
        StandIn.waitUntil(() -> self.getText().length() > 0 && list.getAdapter().getCount() > 0);
        // Each line joins the agent's name and org with their rank entries: first the logged-in
        // agent, then the one compared.
        assertEquals("王五 一组: 城市 3\n赵六 二组: 城市 1", self.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }
}
