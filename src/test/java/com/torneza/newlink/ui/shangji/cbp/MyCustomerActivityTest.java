package com.torneza.newlink.ui.shangji.cbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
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

/** My opportunity customers: the pending ones are listed with the counts, and one is phoned through its virtual number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        opportunity("a1", "咨询望京花园", 1, "17000000001");
        opportunity("a2", "咨询朝阳新城", 2, "17000000002");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void opportunity(String allocationId, String title, int status, String phone) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("allocation_id", allocationId);
        o.put("title", title);
        o.put("status", status);
        o.put("source_type", 1);
        o.put("phone", phone);
        StandIn.store().add("businessOpportunities", o);
    }

    @Test
    public void listsThePendingOnesAndCallsOne() {
        MyCustomerActivity activity = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIn.waitUntil(() -> StandIn.texts(list).contains("咨询望京花园"));
        assertTrue(StandIn.texts(list).toString(), !StandIn.texts(list).contains("咨询朝阳新城"));
        assertTrue(activity.getTitle().toString(), activity.getTitle().toString().endsWith("(2)"));

        list.getChildAt(0).findViewById(R.id.btn_contact).performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:17000000001", call.getDataString());
    }
}
