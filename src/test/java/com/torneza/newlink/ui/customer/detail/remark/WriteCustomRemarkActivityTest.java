/*
 * Robolectric tests for the remark-writing screen and the remark list. Both are checked through
 * one customer map that setUp puts in StandIn.store(). Saving needs a customer the store knows.
 * When the route carries no "from", the remark is saved on the customer. When FROM_FOLLOWUP is
 * passed with a report's registerId, the text is kept on that report instead. tearDown stops
 * StandIn after each test.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing a remark on a customer (its route customer/genjin): the server keeps it on the customer, and its remarks are listed;
 * a follow-up written from a report's progress is kept as the report's latest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WriteCustomRemarkActivityTest {
    /**
     * The customer seeded in setUp. Tests read the saved remarks from its "remarkList" key.
     */
    private Map<String, Object> customer;

    @Before
    public void setUp() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("customerName", "李先生");
        StandIn.store().add("newhouseCustomers", customer);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Opens the screen by route with only a customerId.
     */
    private WriteCustomRemarkActivity open(String customerId) {
        // the route's "from" is absent: FROM_REMARK
        return PluginHost.open("lianjialink://xinxuan/customer/genjin?customerId=" + customerId, WriteCustomRemarkActivity.class);
    }

    @Test
    public void savesTheRemarkOnTheCustomer() {
        final WriteCustomRemarkActivity activity = open("c1");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("  周末看房  ");
        // The counter shows 4/200 for "  周末看房  ". The four spaces are not counted, and the same
        // trimmed text is what the saved remark must equal.
        assertEquals("4/200", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        activity.findViewById(R.id.tv_bar_right).performClick();
        StandIn.waitUntil(activity::isFinishing);

        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        Map<String, Object> remark = (Map<String, Object>) ((List<Object>) customer.get("remarkList")).get(0);
        assertEquals("周末看房", remark.get("remark"));
        assertEquals("王经纪", remark.get("managerName"));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenAndSaysWhy() {
        // "nobody" is not in the store, so the save is refused.
        final WriteCustomRemarkActivity activity = open("nobody");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("电话未接");
        activity.findViewById(R.id.tv_bar_right).performClick();
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The refusal's message is shown as a toast, and the screen stays open for another try.
        assertEquals("no such customer", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aReportsFollowUpIsKeptAsItsLatest() {
        Map<String, Object> report = PluginHost.add("newhouseReports", "registerId", "r1", "customerId", "c1", "resblockName", "阳光花园");
        Bundle extras = new Bundle();
        // FROM_FOLLOWUP with "data" set to the registerId r1 makes the text go to that report, not
        // to the customer's remarks.
        extras.putInt("from", WriteCustomRemarkActivity.FROM_FOLLOWUP);
        extras.putString("customerId", "c1");
        extras.putString("data", "r1");
        // This time the route is opened with a Bundle of extras, because "from" and "data" are not
        // in the URI.
        final WriteCustomRemarkActivity activity = PluginHost.open("lianjialink://xinxuan/customer/genjin", extras, WriteCustomRemarkActivity.class);
        ((EditText) activity.findViewById(R.id.et_remark)).setText("已带看，再约周末");
        activity.findViewById(R.id.tv_bar_right).performClick();
        StandIn.waitUntil(activity::isFinishing);

        // The report's followMsg holds exactly the text typed.
        assertEquals("已带看，再约周末", report.get("followMsg"));
    }

    @Test
    public void theCustomersRemarksAreListed() {
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("remark", "电话未接");
        remark.put("managerName", "王经纪");
        remark.put("time", 1765000000L);
        // The list is an ArrayList so that the map can be changed later. The time is in seconds,
        // like the remark times in the other tests.
        customer.put("remarkList", new ArrayList<>(Collections.singletonList(remark)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerRemarkListActivity.class);
        intent.putExtra("customerId", "c1");
        // The list screen is built directly from an intent whose only extra is the customerId.
        CustomerRemarkListActivity activity = Robolectric.buildActivity(CustomerRemarkListActivity.class, intent).setup().get();

        // The remark text and its author's name must both be shown.
        assertTrue(PluginHost.waitToShow(activity, "电话未接").contains("王经纪"));
    }
}
