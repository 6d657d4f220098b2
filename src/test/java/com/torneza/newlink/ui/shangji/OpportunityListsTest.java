package com.torneza.newlink.ui.shangji;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetec.router2.Router;
import com.google.gson.Gson;
import com.torneza.newlink.R;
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
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** The agent's opportunities, the recommended customers (pending first) and the managers' view of customers awaiting distribution. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpportunityListsTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("r1", "张三");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void add(String table, String json) {
        StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
    }

    @Test
    public void theOpportunitiesListTheAgentsOwn() {
        Object me = StandIn.store().find("accounts", "usercode", "r1").get("id");
        add("opportunityCustomers", "{customer_id:'1',name:'李四',agent_id:'" + me + "'}");
        add("opportunityCustomers", "{customer_id:'2',name:'王五',agent_id:'other'}");
        OpportunityActivity activity = PluginHost.open("lianjialink://xinxuan/opportunity", OpportunityActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 1);
    }

    @Test
    public void theRecommendedCustomersListThePendingOnes() {
        add("recommendedCustomers", "{id:'1',name:'李四',phone:'13800000001',status:'pending',state:1,uanswerTime:4102444800}");
        add("recommendedCustomers", "{id:'2',name:'王五',phone:'13800000002',status:'invalid',state:1,uanswerTime:4102444800}");
        add("recommendedCustomers", "{id:'3',name:'赵六',phone:'13800000003',status:'pending',state:1,uanswerTime:4102444800}");
        LJwCustomerActivity activity = PluginHost.open("lianjialink://xinxuan/customer/recommend", LJwCustomerActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 2);
    }

    @Test
    public void theManagersViewCountsTheCustomersToDistribute() {
        Object me = StandIn.store().find("accounts", "usercode", "r1").get("id");
        for (long deadline : new long[] {1765000000L, 1766000000L}) {
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("managerId", me);
            customer.put("waitDispatch", true);
            customer.put("fallPoolDeadline", deadline);
            StandIn.store().add("newhouseCustomers", customer);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment view = (Fragment) Router.create("lianjialink://xinxuan/fragment/opportunity/manager").getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        final TextView info = (TextView) view.getView().findViewById(R.id.tv_info);
        StandIn.waitUntil(() -> info.getText().toString().startsWith("您有2个客源待分配"));
    }
}
