package com.torneza.newlink.ui.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.agent.performance.DeclarePerformanceActivity;
import com.torneza.newlink.ui.agent.performance.MyPerformanceActivity;
import com.torneza.newlink.ui.agent.performance.ReplaceDeclareActivity;
import com.torneza.newlink.ui.agent.performance.SettlementPerformanceActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** The agent's business card and deal performances: declare (not past a hundred percent, with a photo), declare for others, the settled months. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentJobsTest {
    private Map<String, Object> agent;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("a1", "张三");
        agent = StandIn.store().find("accounts", "usercode", "a1");
        // The plug-in reads the login its host keeps afresh in each test's application.
        BaseSharedPreferences.close();
        add("performances", "{performanceId:'p1',tab:'declare',declarePermission:true,dealInfo:{customerName:'李四'},roleList:[{id:1,name:'主成交'}],"
                + "newhouse:[{isMain:true,roleId:1,roleName:'主成交',agents:[{agentId:'1',agentName:'张三',ratio:100}]}]}");
        add("performances", "{performanceId:'p2',tab:'audit'}");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    private static int rows(Activity activity) {
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(Activity activity) {
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getView(0, null, list(activity));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MyPerformanceActivity myPerformance(String tab) {
        Bundle extras = new Bundle();
        extras.putString("code", tab);
        return PluginHost.open("lianjialink://xinxuan/performance/deal", extras, MyPerformanceActivity.class);
    }

    @Test
    public void theBusinessCardShowsTheAgent() {
        add("agentCards", "{agent_id:'" + agent.get("id") + "',user_satisfy_score:'4.9',total_customer:'1250'}");
        final AgentBusinessCardActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/mainpageinfo", AgentBusinessCardActivity.class);
        StandIn.waitUntil(() -> activity.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_agent_name)).getText().toString());
        assertEquals("1.3K人", ((TextView) activity.findViewById(R.id.tv_help_count)).getText().toString());
    }

    private static DeclarePerformanceActivity declare() {
        final MyPerformanceActivity activity = myPerformance("declare");
        StandIn.waitUntil(() -> rows(activity) == 1);
        row(activity).findViewById(R.id.rtv_report).performClick();
        final DeclarePerformanceActivity declare = next(activity, DeclarePerformanceActivity.class);
        final TextView mainAgent = (TextView) declare.findViewById(R.id.tv_direct_main_agent);
        StandIn.waitUntil(() -> "主成交:张三".equals(mainAgent.getText().toString()));
        return declare;
    }

    @Test
    public void aDeclarationOverAHundredPercentIsRefused() {
        DeclarePerformanceActivity declare = declare();
        ((TextView) declare.findViewById(R.id.tv_direct_main_percent)).setText("120");
        declare.findViewById(R.id.btn_submit).performClick();
        assertEquals("分配比例合计须为100%", ShadowToast.getTextOfLatestToast());
        assertEquals("declare", StandIn.store().find("performances", "performanceId", "p1").get("tab"));
    }

    @Test
    public void aDeclaredPerformanceGoesToAuditWithItsPhoto() {
        final DeclarePerformanceActivity declare = declare();
        String photo = PluginHost.takePhoto(declare, (android.support.v7.widget.RecyclerView) declare.findViewById(R.id.rv_images));
        declare.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(declare::isFinishing);
        Map<String, Object> performance = StandIn.store().find("performances", "performanceId", "p1");
        assertEquals("audit", performance.get("tab"));
        assertEquals(photo, ((Map<?, ?>) ((java.util.List<?>) performance.get("attachmentList")).get(0)).get("id"));
    }

    @Test
    public void anAssistantDeclaresForOthers() {
        agent.put("helpDeclare", true);
        final MyPerformanceActivity activity = myPerformance("audit");
        final View declareForOthers = activity.findViewById(R.id.tv_bar_right);
        StandIn.waitUntil(() -> declareForOthers.getVisibility() == View.VISIBLE);
        declareForOthers.performClick();
        final ReplaceDeclareActivity replace = next(activity, ReplaceDeclareActivity.class);
        StandIn.waitUntil(() -> rows(replace) == 1);
    }

    @Test
    public void aSettledMonthOpensItsSettlement() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        add("performanceYears", "{year:'" + year + "',performance:'3000',list:[{month:'11',performance:'3000',count:2}]}");
        add("settlements", "{year:'" + year + "',month:'11',performance:'3000',dealCount:2,list:[{title:'一组',count:2}]}");
        final MyPerformanceActivity activity = myPerformance("finish");
        StandIn.waitUntil(() -> rows(activity) == 1);
        ViewGroup months = (ViewGroup) row(activity).findViewById(R.id.month_listview);
        months.getChildAt(0).performClick();
        final SettlementPerformanceActivity settlement = next(activity, SettlementPerformanceActivity.class);
        StandIn.waitUntil(() -> "3000".equals(((TextView) settlement.findViewById(R.id.tv_total_perfm)).getText().toString()));
    }
}
