package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The new-house customer entry (issue 9, job 3), from the program's start in new-house mode: the
 * customers tab's add button opens the entry form, and the personal info and demand it sends are
 * stored by the server as the agent's customer.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseCustomerEntryJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
        NewHouseCustomerJobsTest.newHouseConfig(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_customer, "客户",
                UrlSchemeUtils.NEWHOUSE_TAB_IMG_URL.tab_img_customer);
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("id", "11");
        source.put("name", "朋友介绍");
        Map<String, Object> delegation = new LinkedHashMap<>();
        delegation.put("id", "1");
        delegation.put("name", "门店");
        delegation.put("childDelegateList", new ArrayList<>(Collections.singletonList(source)));
        StandIn.store().add("newhouseDelegations", delegation);
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void customerEnteredFromTheCustomersTabIsStoredByTheServer() {
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> main.findViewById(R.id.fl_goto_add_customer) != null);
        ((ViewGroup) main.findViewById(R.id.fl_goto_add_customer)).getChildAt(0).performClick();
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        final Activity entry = StandIn.follow("com.torneza.newhouse.ui.app.customer.EnterCustomerActivity");
        ((EditText) entry.findViewById(R.id.et_own_name)).setText("钱进");
        entry.findViewById(R.id.rb_own_sex_male).performClick();
        ((EditText) entry.findViewById(R.id.et_own_telephone)).setText("13900007777");
        ((ViewGroup) entry.findViewById(R.id.rating_bar)).getChildAt(2).performClick();
        StandIn.waitUntil(() -> {
            entry.findViewById(R.id.tv_delegate_source).performClick();
            return clickText(entry.getWindow().getDecorView(), "确定");
        });
        StandIn.idleFor(100);
        entry.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(() -> !StandIn.store().table("newhouseCustomers").isEmpty());
        Map<String, Object> customer = StandIn.store().table("newhouseCustomers").get(0);
        assertEquals("钱进", customer.get("name"));
        assertEquals("13900007777", ((Map<?, ?>) ((List<?>) customer.get("phoneList")).get(0)).get("phone"));
        assertEquals("11", ((Map<?, ?>) customer.get("form")).get("delegateSecondLevel"));
        assertEquals(3.0, ((Number) customer.get("intention")).doubleValue(), 0);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
