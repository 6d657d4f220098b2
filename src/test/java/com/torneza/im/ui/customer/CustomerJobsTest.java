package com.torneza.im.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * Part D's jobs from the program's start: the agent logs in through the app's stored login and
 * opens the customer tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_CUSTOMER);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private Map<String, Object> addCustomer(String name) {
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("phone", "13800000001");
        phone.put("phoneType", 1);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", name);
        customer.put("delegateType", 1);
        customer.put("ucid", MainScreen.agent.get("id"));
        customer.put("phoneList", Collections.singletonList(phone));
        customer.put("customerBuyDemands", Collections.singletonList(new LinkedHashMap<>()));
        customer.put("isAttention", false);
        customer.put("delegateTime", System.currentTimeMillis());
        return store.add("customers", customer);
    }

    /** Job 1: the customer tab lists the agent's effective customers from the server. */
    @Test
    public void customerTabListsTheAgentsCustomers() {
        addCustomer("李四");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "李四");
    }

    /** Job 2: the tab's add menu opens the wizard, whose first step refuses an empty name. */
    @Test
    public void addCustomerWithoutNameShowsTheCodesMessage() {
        Activity main = MainScreen.open();
        main.findViewById(R.id.right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.add_effect_customer).performClick();
        Activity wizard = StandIn.follow(AddCustomerActivity.class.getName());
        wizard.findViewById(R.id.btn_next_step).performClick();
        StandIn.idleFor(100);
        assertEquals(wizard.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("customers").isEmpty());
    }

    /**
     * Job 3: the tab's potential-customer page lists the agent's potential customers; a row opens
     * the detail, which writes a remark that the remark list shows, and lists the latest calls.
     */
    @Test
    public void potentialCustomerDetailWritesAndListsRemarks() {
        Map<String, Object> potential = new LinkedHashMap<>();
        potential.put("name", "赵六");
        potential.put("phone1", "13900000002");
        potential.put("ucid", MainScreen.agent.get("id"));
        potential.put("createTime", System.currentTimeMillis());
        store.add("potentials", potential);
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("phone", "13900000002");
        call.put("startTime", System.currentTimeMillis());
        store.add("calls", call);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, main.getString(R.string.customer_potential));
        MainScreen.clickText(main.getWindow().getDecorView(), main.getString(R.string.customer_potential));
        MainScreen.waitFor(main, "赵六");
        MainScreen.clickRow(main, "赵六");
        Activity detail = StandIn.follow(PotentialDetailActivity.class.getName());
        MainScreen.waitFor(detail, "赵六");

        detail.findViewById(R.id.write_note).performClick();
        Activity write = StandIn.follow(WriteCustomerRemarkActivity.class.getName());
        ((android.widget.EditText) write.findViewById(R.id.et_remark)).setText("想买学区房");
        write.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> !store.table("potentialRemarks").isEmpty());
        assertEquals("想买学区房", store.table("potentialRemarks").get(0).get("remark"));
        detail.findViewById(R.id.latest_note).performClick();
        MainScreen.waitFor(StandIn.follow(PotentialRemarkListActivity.class.getName()), "想买学区房");

        detail.findViewById(R.id.latest_call).performClick();
        MainScreen.waitFor(StandIn.follow(PotentialLastestCallActivity.class.getName()), "最近通话(1)");
    }

    /**
     * Job 4: a row of the tab opens the customer's detail, whose follow-up remark the server
     * stores; job 5: recording a viewing asks for its day first; job 6: arranging a viewing from
     * the detail refuses to send without a start time.
     */
    @Test
    public void customerDetailRemarksRecordsAndArrangesViewings() {
        Map<String, Object> customer = addCustomer("李四");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "李四");
        MainScreen.clickRow(main, "李四");
        Activity detail = StandIn.follow(CustomerDetailActivityNew.class.getName());
        MainScreen.waitFor(detail, "李四");

        detail.findViewById(R.id.tv_write_remark).performClick();
        Activity write = StandIn.follow(WriteCustomerRemarkActivity.class.getName());
        ((android.widget.EditText) write.findViewById(R.id.et_remark)).setText("周末看房");
        write.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> !store.table("customerRemarks").isEmpty());
        assertEquals(customer.get("id"), store.table("customerRemarks").get(0).get("customerId"));

        detail.findViewById(R.id.ll_add_record).performClick();
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity record = StandIn.follow(CustomerInputVisiteActivity.class.getName());
        record.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请选择带看日期", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("shows").isEmpty());

        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        Activity arrange = StandIn.follow(com.torneza.im.ui.arrange.ArrageSeeHouseActivity.class.getName());
        arrange.findViewById(R.id.btn_send).performClick();
        assertEquals("请填入开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("bookshows").isEmpty());
    }
}
