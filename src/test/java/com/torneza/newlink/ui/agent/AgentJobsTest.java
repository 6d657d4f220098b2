/*
 * Exercises the agent's business card and performance screens against backend records built from
 * JSON. setUp logs account a1 in, resets the plug-in's cached preferences, and stores performance
 * p1 on the declare tab, owned by him, and p2 on the audit tab with no owner. Tests open the
 * performance screen on a tab through the "code" extra and follow each tap with next. They then
 * check both the screen and the stored record, whose "tab" field moves on, for example from
 * declare to audit or from audit to pass. The row helpers read the wrapped adapter, so header
 * views are not counted.
 */
package com.torneza.newlink.ui.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.agent.performance.DeclarePerformanceActivity;
import com.torneza.newlink.ui.agent.performance.MyPerformanceActivity;
import com.torneza.newlink.ui.agent.performance.ReplaceDeclareActivity;
import com.torneza.newlink.ui.agent.performance.SettlementPerformanceActivity;
import com.torneza.newlink.ui.agent.performance.SettlementPerformanceThirdActivity;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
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

/**
 * The agent's business card and deal performances: declare his own (not past a hundred percent, with a photo), declare for others,
 * pass his team's by audit, his manager's only; the settled months: a manager's, with an agent's deals and their customers, and an agent's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentJobsTest {
    /**
     * The logged-in account's record from the store. Tests read its id to tie records to him and
     * put fields such as helpDeclare into it before opening a screen.
     */
    private Map<String, Object> agent;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("a1", "张三");
        agent = StandIn.store().find("accounts", "usercode", "a1");
        // The plug-in reads the login its host keeps afresh in each test's application.
        BaseSharedPreferences.close();
        // p1's main role gives agent '1' a ratio of 100, so an unchanged declaration totals
        // exactly 100 percent. The main role's agent name is the label declare() waits for.
        add("performances", "{performanceId:'p1',tab:'declare',agentId:'" + agent.get("id") + "',dealInfo:{customerName:'李四'},roleList:[{id:1,name:'主成交'}],"
                + "newhouse:[{isMain:true,roleId:1,roleName:'主成交',agents:[{agentId:'1',agentName:'张三',ratio:100}]}]}");
        // p2 has no agentId until a test assigns it to an agent.
        add("performances", "{performanceId:'p2',tab:'audit'}");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        // Gson's fromJson accepts the lenient single-quoted, unquoted-key form and builds maps,
        // lists and doubles. A number such as ratio 100 therefore arrives as 100.0.
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    private static int rows(Activity activity) {
        // The ListView's own adapter also counts header views. The wrapped adapter counts only
        // data rows, so an empty tab gives 0.
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(Activity activity) {
        // Builds row 0's view straight from the wrapped adapter, so it need not be laid out on
        // screen. Clicks on its buttons still start the next screen.
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getView(0, null, list(activity));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent the given screen started last and builds the requested class from it,
        // without checking that the class matches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MyPerformanceActivity myPerformance(String tab) {
        Bundle extras = new Bundle();
        // The "code" extra selects the tab (declare, audit or finish), matching the values the
        // stored performances carry in "tab".
        extras.putString("code", tab);
        return PluginHost.open("lianjialink://xinxuan/performance/deal", extras, MyPerformanceActivity.class);
    }

    @Test
    public void theBusinessCardShowsTheAgent() {
        add("agentCards", "{agent_id:'" + agent.get("id") + "',user_satisfy_score:'4.9',total_customer:'1250'}");
        final AgentBusinessCardActivity activity =
                PluginHost.open("lianjialink://xinxuan/agent/mainpageinfo", AgentBusinessCardActivity.class);
        // rl_root becomes visible only once the card's data has loaded, so the texts are read
        // after that.
        StandIn.waitUntil(() -> activity.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_agent_name)).getText().toString());
        // total_customer 1250 is shown in thousands rounded to one decimal: 1250 / 1000 = 1.25,
        // shown as 1.3K.
        assertEquals("1.3K人", ((TextView) activity.findViewById(R.id.tv_help_count)).getText().toString());
    }

    private static DeclarePerformanceActivity declare() {
        final MyPerformanceActivity activity = myPerformance("declare");
        // Only p1 is on the declare tab, so exactly one row is expected. p2 belongs to the audit
        // tab.
        StandIn.waitUntil(() -> rows(activity) == 1);
        row(activity).findViewById(R.id.rtv_report).performClick();
        final DeclarePerformanceActivity declare = next(activity, DeclarePerformanceActivity.class);
        final TextView mainAgent = (TextView) declare.findViewById(R.id.tv_direct_main_agent);
        // The main-agent label is filled from p1's main role after the screen loads, so its text
        // marks the point where the form can be edited.
        StandIn.waitUntil(() -> "主成交:张三".equals(mainAgent.getText().toString()));
        return declare;
    }

    @Test
    public void aDeclarationOverAHundredPercentIsRefused() {
        DeclarePerformanceActivity declare = declare();
        ((TextView) declare.findViewById(R.id.tv_direct_main_percent)).setText("120");
        // No photo is attached here. A main share of 120 already totals more than 100, and submit
        // is refused with the total-must-be-100% toast, leaving p1 on the declare tab.
        declare.findViewById(R.id.btn_submit).performClick();
        assertEquals("分配比例合计须为100%", ShadowToast.getTextOfLatestToast());
        assertEquals("declare", StandIn.store().find("performances", "performanceId", "p1").get("tab"));
    }

    @Test
    public void aDeclarationOverAHundredPercentByAFractionIsRefused() {
        DeclarePerformanceActivity declare = declare();
        // With a photo attached, the refusal can come only from the total: 100.5 is not exactly
        // 100.
        PluginHost.takePhoto(declare, (android.support.v7.widget.RecyclerView) declare.findViewById(R.id.rv_images));
        ((TextView) declare.findViewById(R.id.tv_direct_main_percent)).setText("100.5");
        declare.findViewById(R.id.btn_submit).performClick();
        assertEquals("分配比例合计须为100%", ShadowToast.getTextOfLatestToast());
        assertEquals("declare", StandIn.store().find("performances", "performanceId", "p1").get("tab"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPartnersShareCountsInTheTotal() {
        ((java.util.List<Object>) StandIn.store().find("performances", "performanceId", "p1").get("newhouse"))
                .add(new Gson().fromJson("{roleId:2,roleName:'协作',agents:[{agentId:'2',agentName:'李五',ratio:0}]}", Map.class));
        // The partner's role is added to p1 before the screen loads, with ratio 0, so the form
        // starts at a total of 100.
        DeclarePerformanceActivity declare = declare();
        PluginHost.takePhoto(declare, (android.support.v7.widget.RecyclerView) declare.findViewById(R.id.rv_images));
        // The partner's role row is the first child of the added-roles layout, and its name label
        // confirms which role it is.
        View role = ((ViewGroup) declare.findViewById(R.id.direct_declare_add_layout)).getChildAt(0);
        assertEquals("李五", ((TextView) role.findViewById(R.id.tv_agent_name)).getText().toString());
        ((TextView) role.findViewById(R.id.et_agent_percent)).setText("20");
        // 100 for the main agent plus 20 for the partner gives 120, so submit is refused.
        declare.findViewById(R.id.btn_submit).performClick();
        assertEquals("分配比例合计须为100%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeclaredPerformanceGoesToAuditWithItsPhoto() {
        final DeclarePerformanceActivity declare = declare();
        String photo = PluginHost.takePhoto(declare, (android.support.v7.widget.RecyclerView) declare.findViewById(R.id.rv_images));
        declare.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the backend accepts the declaration. p1 then carries the
        // audit tab and, as its first attachment, the id the upload returned.
        StandIn.waitUntil(declare::isFinishing);
        Map<String, Object> performance = StandIn.store().find("performances", "performanceId", "p1");
        assertEquals("audit", performance.get("tab"));
        assertEquals(photo, ((Map<?, ?>) ((java.util.List<?>) performance.get("attachmentList")).get(0)).get("id"));
    }

    @Test
    public void anAssistantDeclaresForOthers() {
        // With helpDeclare set on the logged-in account, the audit tab shows the
        // declare-for-others button, and the screen it opens lists one row.
        agent.put("helpDeclare", true);
        final MyPerformanceActivity activity = myPerformance("audit");
        final View declareForOthers = activity.findViewById(R.id.tv_bar_right);
        StandIn.waitUntil(() -> declareForOthers.getVisibility() == View.VISIBLE);
        declareForOthers.performClick();
        final ReplaceDeclareActivity replace = next(activity, ReplaceDeclareActivity.class);
        StandIn.waitUntil(() -> rows(replace) == 1);
    }

    @Test
    public void aPerformancePassedByTheManagersAuditLeavesTheWaitingList() {
        Map<String, Object> li = StandIn.addAgent("a2", "pwa2", "李经纪", "1");
        // li reports to the logged-in agent, so p2, now li's, appears on his audit tab, while p4,
        // owned by account 99, does not.
        li.put("managerId", agent.get("id"));
        StandIn.store().find("performances", "performanceId", "p2").put("agentId", li.get("id"));
        add("performances", "{performanceId:'p4',tab:'audit',agentId:'99'}"); // another manager's agent's
        final MyPerformanceActivity activity = myPerformance("audit");
        final ListView list = list(activity);
        // Waits until the row is laid out past the header views as well, because the pass button
        // is read from the list's child view.
        StandIn.waitUntil(() -> rows(activity) == 1 && list.getChildCount() > list.getHeaderViewsCount());
        TextView pass = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rtv_report);
        assertEquals("通过", pass.getText().toString());
        // one who is no longer the agent's manager may not pass it
        li.put("managerId", "99");
        MainScreen.press(pass);
        // With li reassigned to manager 99, the backend refuses the pass, the failure toast shows,
        // and p2 keeps the audit tab.
        StandIn.waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("audit", StandIn.store().find("performances", "performanceId", "p2").get("tab"));
        li.put("managerId", agent.get("id"));
        MainScreen.press(pass);
        // After managerId is restored, the pass succeeds and the row leaves the waiting list, with
        // p2 now on the pass tab.
        StandIn.waitUntil(() -> rows(activity) == 0);
        assertEquals("pass", StandIn.store().find("performances", "performanceId", "p2").get("tab"));
    }

    /**
     * The current calendar year, read once when the class loads. Every stored year field uses it,
     * so the year records, the settlements and p3 agree with one another.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    /** The agent's month of the settled deals (one deal of the agent's, with its customer) opened from the finished tab. */
    private static Activity settledMonth(Object agentId) {
        // A year with one month, 11, worth 3000 and one deal. p3 is that month's finished deal,
        // worth 1200 and owned by the given agent.
        add("performanceYears", "{year:'" + YEAR + "',performance:'3000',list:[{month:'11',performance:'3000',count:1}]}");
        add("performances", "{performanceId:'p3',tab:'finish',year:'" + YEAR + "',month:'11',agentId:'" + agentId + "',balancePerformance:'1200',"
                + "newhousePerformance:'1200',dealInfo:{customerName:'王五',customerId:'c9'},performanceDistributionInfo:[{orgName:'一组',agentName:'李经纪'}]}");
        final MyPerformanceActivity activity = myPerformance("finish");
        StandIn.waitUntil(() -> rows(activity) == 1);
        ViewGroup months = (ViewGroup) row(activity).findViewById(R.id.month_listview);
        // Tapping the month starts a settlement screen. The two tests read different screen
        // classes from it through next.
        months.getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void aManagersSettledMonthOpensAnAgentsDealsAndTheirCustomer() {
        Map<String, Object> li = StandIn.addAgent("a2", "pwa2", "李经纪", "1");
        li.put("managerId", agent.get("id"));
        // The month's settlement lists li as one agent entry carrying his id, and tapping that
        // entry opens his deals.
        add("settlements", "{year:'" + YEAR + "',month:'11',performance:'3000',dealCount:1,list:[{title:'李经纪',count:1,id:'" + li.get("id") + "',type:'agent'}]}");
        // Customer c9 is owned by li and matches p3's customerId, so the deal's customer can be
        // opened from the team's deals.
        PluginHost.add("newhouseCustomers", "customerId", "c9", "name", "王五", "ownerId", li.get("id"));
        final SettlementPerformanceActivity settlement = next(settledMonth(li.get("id")), SettlementPerformanceActivity.class);
        StandIn.waitUntil(() -> "3000".equals(((TextView) settlement.findViewById(R.id.tv_total_perfm)).getText().toString()));

        ListView agents = (ListView) settlement.findViewById(R.id.list_performance_settlement);
        agents.performItemClick(agents.getChildAt(0), 0, 0);
        final SettlementPerformanceThirdActivity deals = next(settlement, SettlementPerformanceThirdActivity.class);
        // The deals screen loads asynchronously, and p3's 1200 in the list shows that li's deal
        // has arrived.
        StandIn.waitUntil(() -> StandIn.texts(list(deals)).toString().contains("1200"));
        // the customer of a deal of the team opens
        final ListView rows = list(deals);
        MainScreen.press(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tv_deal_customer));
        StandIn.waitForAStart();
        // The customer tap must start the customer detail screen.
        assertEquals(CustomDetailActivity.class.getName(), shadowOf(deals).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAgentsSettledMonthShowsItsFigures() {
        // The agent's month carries performance 1200, an addition of 200 and a deduction of 50,
        // which the screen shows in its total and two count fields.
        add("agentSettlements", "{agent_id:'" + agent.get("id") + "',year:'" + YEAR + "',month:'11',performance:'1200',dealCount:1,addition:'200',deduction:'50'}");
        final SettlementPerformanceThirdActivity month = next(settledMonth(agent.get("id")), SettlementPerformanceThirdActivity.class);
        StandIn.waitUntil(() -> "1200".equals(((TextView) month.findViewById(R.id.tv_total_perfm)).getText().toString()));
        // The heading is built from the month number 11.
        assertEquals("11月业绩", ((TextView) month.findViewById(R.id.tv_header_title)).getText().toString());

        assertEquals("200", ((TextView) month.findViewById(R.id.tv_second_increase_and_effective_count)).getText().toString());
        assertEquals("50", ((TextView) month.findViewById(R.id.tv_rengou_kuazu_count)).getText().toString());
        // p3's customer appears in the month's deal list.
        assertTrue(StandIn.texts(list(month)).toString().contains("王五"));
    }
}
