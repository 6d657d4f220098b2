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
        customer.put("isAttention", true);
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
}
