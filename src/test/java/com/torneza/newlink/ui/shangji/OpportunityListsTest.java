/*
 * Robolectric tests that seed rows into the StandIn store, open screens by router URI through
 * PluginHost, and then wait for the screen's lists, header counts or started intents to reach the
 * expected state. setUp logs in as account "r1" before each test, and StandIn.stop runs after each
 * one. The invalid-marking tests follow a fixed chain: press the row's call button, dial or follow
 * the started screen, drive MarkInvalidationActivity with markInvalid, and then hand its result
 * back to the list screen with receiveResult so that the list reloads. The private helpers read
 * on-screen text, visible rows or the last started intent.
 */
package com.torneza.newlink.ui.shangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetec.router2.Router;
import com.google.gson.Gson;
import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.shangji.ljcustomer.LJwCustomerActivity;
import com.torneza.newlink.ui.shangji.list.OpportunityActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The agent's opportunities (one marked invalid after its call leaves them), the customer helper's customers (its header
 * counts the customers of its four tabs, a tab shows its own; one without a state is listed; one marked invalid after its call leaves the pending ones; one
 * made the agent's own opens as a private customer, and, its sex and demand the customer's, its detail and its demand's project open) and the managers' view of customers
 * awaiting distribution.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpportunityListsTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs as account "r1"; tests that need its id look it up in the "accounts"
        // table by usercode, so seeded rows can be tied to this agent.
        PluginHost.startLoggedIn("r1", "张三");
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, as JUnit does for @After methods.
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        // Gson accepts the lenient literals used here, with unquoted keys and single quotes; into
        // a raw Map it parses every JSON number as a Double, so state:1 is stored as 1.0.
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // counting the wrapped adapter excludes them. For example, one header and two items give a
        // wrapper count of 3 but a result of 2.
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
    }

    @Test
    public void theOpportunitiesListTheAgentsOwnAndOneMarkedInvalidLeaves() {
        // Only the first opportunity carries this agent's id and the second carries 'other', which
        // is why the list is expected to settle at one row.
        Object me = StandIn.store().find("accounts", "usercode", "r1").get("id");
        add("opportunityCustomers", "{customer_id:'1',name:'李四',phone:'13800000001',agent_id:'" + me + "'}");
        add("opportunityCustomers", "{customer_id:'2',name:'王五',agent_id:'other'}");
        // The only reason offered, so markInvalid, which picks the first reason, chooses it.
        PluginHost.add("invalidReasons", "id", "31", "name", "号码错误", "type", 3);
        OpportunityActivity activity = PluginHost.open("lianjialink://xinxuan/opportunity", OpportunityActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 1);

        // called, the dial's result: invalid
        MainScreen.press(row(list, 0).findViewById(R.id.tv_call));
        // Confirms the call prompt; dials then checks that the number dialled is this row's phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        MainScreen.dials("13800000001");
        // The dialog shown after the call offers the invalid action; follow returns the
        // MarkInvalidationActivity that it starts.
        MainScreen.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_invalid_private));
        MarkInvalidationActivity invalid = (MarkInvalidationActivity) StandIn.follow(MarkInvalidationActivity.class.getName());
        markInvalid(invalid);
        // Robolectric does not pass a finished activity's result back to its caller, so the result
        // code and intent are delivered to the list screen by hand.
        shadowOf(activity).receiveResult(invalid.getIntent(), shadowOf(invalid).getResultCode(), shadowOf(invalid).getResultIntent());

        StandIn.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void theHelpersHeaderCountsItsTabsAndATabListsItsOwn() {
        // Three customers: two pending and one invalid, two with state 1 and one with state 3, all
        // with the same uanswerTime.
        add("recommendedCustomers", "{recommendId:'1',name:'李四',phone:'13800000001',status:'pending',state:1,uanswerTime:4102444800}");
        add("recommendedCustomers", "{recommendId:'2',name:'王五',phone:'13800000002',status:'invalid',state:1,uanswerTime:4102444800}");
        add("recommendedCustomers", "{recommendId:'3',name:'赵六',phone:'13800000003',status:'pending',state:3,uanswerTime:4102444800}");
        LJwCustomerActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The default tab lists two rows, matching the pending count of 2; also waiting for the
        // invalid tab to be shown makes sure the header has been filled in before its counts are
        // read.
        StandIn.waitUntil(() -> rows(list) == 2 && activity.findViewById(R.id.tab_invalid).isShown());
        assertEquals("2", shown(activity, R.id.tv_undeal_count));
        assertEquals("0", shown(activity, R.id.tv_hasadd_count));
        assertEquals("1", shown(activity, R.id.tv_invalid_count));
        assertEquals("0", shown(activity, R.id.tv_recycled_count));
        // The allocation count of 3 covers all three seeded customers, while the pending, added,
        // invalid and recycled counts follow each row's status.
        assertEquals("3", shown(activity, R.id.tv_allocation_count));
        assertEquals("1", shown(activity, R.id.tv_subscribe_count));

        // The tab is found by its label text; afterwards only the one invalid customer is expected
        // in the list.
        MainScreen.tap(activity, text(R.string.ljw_tab_invalid));
        StandIn.waitUntil(() -> rows(list) == 1 && StandIn.texts(list).contains("王五"));
    }

    @Test
    public void aHelperCustomerWithoutAStateIsListed() {
        // This row has no state field but does have a cardType, and it must still produce a row.
        add("recommendedCustomers", "{recommendId:'1',name:'李四',phone:'13800000001',status:'pending',cardType:1,uanswerTime:4102444800}");
        LJwCustomerActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 1);
        assertTrue(StandIn.texts(row(list, 0)).contains("李四"));
    }

    @Test
    public void aHelperCustomerCalledAndMarkedInvalidLeavesThePendingOnes() {
        // Each row carries a masked phone and a realPhone; the dial intent checked below uses the
        // masked one.
        add("recommendedCustomers", "{recommendId:'1',name:'李四',phone:'138****0001',realPhone:'13800000001',status:'pending',state:1,cardType:3,uanswerTime:4102444800}");
        add("recommendedCustomers", "{recommendId:'2',name:'王五',phone:'138****0002',realPhone:'13800000002',status:'pending',state:1,cardType:3,uanswerTime:4102444800}");
        PluginHost.add("invalidReasons", "id", "21", "name", "号码错误", "type", 2);
        LJwCustomerActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 2);

        MainScreen.press(row(list, 0).findViewById(R.id.tv_customer_call));
        // The tel: intent is read after waitForAStart; getNextStartedActivity also removes it from
        // the queue.
        StandIn.waitForAStart();
        assertEquals("tel:138****0001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        StandIn.idleFor(300); // the row shows it called
        MainScreen.press(row(list, 0).findViewById(R.id.tv_customer_nullity));
        MarkInvalidationActivity invalid = (MarkInvalidationActivity) StandIn.follow(MarkInvalidationActivity.class.getName());
        markInvalid(invalid);
        shadowOf(activity).receiveResult(invalid.getIntent(), shadowOf(invalid).getResultCode(), shadowOf(invalid).getResultIntent());

        // After the result, the pending list keeps only the second customer and the header's
        // invalid count rises to 1, all waited on together because the reload is asynchronous.
        StandIn.waitUntil(() -> rows(list) == 1 && StandIn.texts(list).contains("王五") && "1".equals(shown(activity, R.id.tv_invalid_count)));
        // The chosen reason's name is expected to be stored on the customer's row as stateRemark.
        assertEquals("号码错误", StandIn.store().find("recommendedCustomers", "recommendId", "1").get("stateRemark"));
    }

    @Test
    public void aHelperCustomerMadeTheAgentsOwnOpensAsAPrivateCustomerAndItsDemandsProjectOpens() {
        Object me = StandIn.store().find("accounts", "usercode", "r1").get("id");
        add("recommendedCustomers", "{recommendId:'1',allocId:'a1',name:'李四',phone:'138****0001',realPhone:'13800000001',status:'pending',state:1,cardType:1,"
                + "uanswerTime:4102444800}");
        add("newhouseProjects", "{projectId:'p1',resblockName:'万科城'}");
        LJwCustomerActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 1);
        // pushTime is not in the seeded JSON; it is read back from the store. It is multiplied by
        // 1000 because SimpleDateFormat takes milliseconds, and it is formatted in the default
        // time zone, like the row's expected text.
        long pushed = ((Number) StandIn.store().find("recommendedCustomers", "recommendId", "1").get("pushTime")).longValue();
        assertTrue(StandIn.texts(row(list, 0)).contains("推送时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(pushed * 1000L)));

        // Adding the customer is expected to create a newhouseCustomers row owned by this agent
        // and to start CustomDetailActivity with its customerId.
        MainScreen.press(row(list, 0).findViewById(R.id.tv_customer_add));
        StandIn.waitForAStart();
        Map<String, Object> customer = StandIn.store().find("newhouseCustomers", "name", "李四");
        assertEquals(me, customer.get("ownerId"));
        assertEquals(customer.get("customerId"), openedCustomer(CustomDetailActivity.class));
        // the customer's sex and demand, as its entry form keeps them
        customer.put("sex", 2);
        customer.put("form", new Gson().fromJson("{customerDemandList:[{resblockName:'万科城',projectId:'p1'}]}", Map.class));

        // in the agent's own, with its customer's sex and demand: its detail; its demand's project
        MainScreen.tap(activity, text(R.string.ljw_tab_add_private));
        // The private tab row must show its detail block and the female label before the header
        // and tap targets are used.
        StandIn.waitUntil(() -> rows(list) == 1 && row(list, 0).findViewById(R.id.ll_customer_detail).isShown()
                && StandIn.texts(row(list, 0)).contains(text(R.string.sex_female)));
        StandIn.waitUntilAnswered(); // the header too
        // Tapping the detail title opens the same customer's detail again.
        MainScreen.tap(activity, text(R.string.customer_detail_page_title));
        StandIn.waitForAStart();
        assertEquals(customer.get("customerId"), openedCustomer(CustomDetailActivity.class));
        // The tap target is the project label followed by the demand's resblockName, and the
        // started screen must carry the demand's projectId.
        MainScreen.tap(activity, text(R.string.customer_houses_project) + "万科城");
        StandIn.waitForAStart();
        assertEquals("p1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("projectId"));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's row of the position, laid out. */
    private static View row(ListView list, int position) {
        // Idling the main looper runs any pending adapter updates and layout. getChildAt counts
        // visible children with headers first, so the position is offset by the header count; this
        // only works for rows that are laid out on screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(list.getHeaderViewsCount() + position);
    }

    /** The customer of the private detail that the app started last. */
    private static String openedCustomer(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // the class check makes sure the right screen was opened.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("customerId");
    }

    /** Marks the customer invalid for the first of the server's reasons, confirmed. */
    private static void markInvalid(MarkInvalidationActivity invalid) {
        RecyclerView reasons = (RecyclerView) invalid.findViewById(R.id.rlv_invalid_reason);
        StandIn.waitUntil(() -> reasons.getAdapter().getItemCount() > 0);
        // RecyclerView creates view holders only on layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes unspecified specs,
        // and layout then gives a 480 by 800 area.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invalid_reason_radiobutton).performClick();
        // Submitting shows a confirmation dialog; waiting for isFinishing makes sure the result
        // code is set before the caller reads it.
        invalid.findViewById(R.id.btnSubmit).performClick();
        ((MyAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure).performClick();
        StandIn.waitUntil(invalid::isFinishing);
    }

    @Test
    public void theManagersViewCountsTheCustomersToDistribute() {
        Object me = StandIn.store().find("accounts", "usercode", "r1").get("id");
        // Two customers wait for dispatch under this manager, each with its own fallPoolDeadline,
        // so the view is expected to report two.
        for (long deadline : new long[] {1765000000L, 1766000000L}) {
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("managerId", me);
            customer.put("waitDispatch", true);
            customer.put("fallPoolDeadline", deadline);
            StandIn.store().add("newhouseCustomers", customer);
        }
        // A plain FragmentActivity hosts the fragment returned by Router; commitNow attaches it at
        // once, so getView is not null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment view = (Fragment) Router.create("lianjialink://xinxuan/fragment/opportunity/manager").getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        final TextView info = (TextView) view.getView().findViewById(R.id.tv_info);
        // Only the prefix is checked, so any text after the count does not affect the result.
        StandIn.waitUntil(() -> info.getText().toString().startsWith("您有2个客源待分配"));
    }
}
