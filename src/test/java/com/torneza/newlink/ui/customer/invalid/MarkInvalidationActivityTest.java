/*
 * Robolectric tests of the screen that marks customer c1 invalid. setUp logs in and seeds three
 * reasons, two of them with type 1. It starts the activity with c1 in the name extra and waits
 * until the reason list has rows. One test picks a reason, confirms, and reads the reason's name
 * back from the customer record. The other submits with nothing picked.
 */
package com.torneza.newlink.ui.customer.invalid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.MyAlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Marking a customer invalid: the server's reasons for the customer's kind, one chosen, confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarkInvalidationActivityTest {
    private Map<String, Object> customer;
    private MarkInvalidationActivity activity;
    private RecyclerView reasons;

    @Before
    public void setUp() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        PluginHost.add("invalidReasons", "id", "1", "name", "重复客户", "type", 1);
        PluginHost.add("invalidReasons", "id", "2", "name", "号码错误", "type", 1);
        // This reason has type 3, and the first test expects only two rows, so it must stay off
        // the list.
        PluginHost.add("invalidReasons", "id", "3", "name", "已买别家", "type", 3);
        // The record is kept so the first test can read its invalid field after submitting.
        customer = PluginHost.add("newhouseCustomers", "customerId", "c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkInvalidationActivity.class);
        intent.putExtra("name", "c1");
        activity = Robolectric.buildActivity(MarkInvalidationActivity.class, intent).setup().get();
        reasons = (RecyclerView) activity.findViewById(R.id.rlv_invalid_reason);
        // The reasons arrive asynchronously, so without this wait the tests could see an empty
        // adapter.
        StandIn.waitUntil(() -> reasons.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        // ButterKnife lets clicks through again from the main thread's queue
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void marksTheCustomerInvalidForTheChosenReason() {
        assertEquals(2, reasons.getAdapter().getItemCount());
        // Measure and layout are run by hand so the RecyclerView makes view holders, and position
        // 1 can then be found. The test expects position 1 to be the second reason of type 1.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.invalid_reason_radiobutton).performClick();
        ((EditText) activity.findViewById(R.id.et_remark)).setText("空号");
        activity.findViewById(R.id.btnSubmit).performClick();
        ((MyAlertDialog) ShadowDialog.getShownDialogs().get(0)).findViewById(R.id.btn_sure).performClick();
        // Waiting for the activity to finish gives the request time to reach the store before the
        // assert.
        StandIn.waitUntil(activity::isFinishing);

        assertEquals("号码错误", customer.get("invalid"));
    }

    @Test
    public void noReasonChosenSendsNothing() {
        // No reason is checked, so submitting only shows a toast: no confirm dialog opens and the
        // activity stays open.
        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("请至少选择一个无效原因", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
