/*
 * Tests marking a new-house customer unattended. The screen is built directly from an intent that
 * names the customer, the days are chosen in a dialog, a remark is typed, and the confirmation
 * dialog's button submits. The test then checks the stored record's days and reason, the toast,
 * and that the activity finishes with RESULT_OK.
 */
package com.torneza.newlink.ui.customer.unattend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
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

import java.util.LinkedHashMap;
import java.util.Map;

/** Marking a customer unattended for some days, with a remark: the server keeps both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarkUnattendActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test in this class starts logged in.
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void marksTheCustomerUnattendedForTheChosenDays() {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        StandIn.store().add("newhouseCustomers", customer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkUnattendActivity.class);
        // The customer's id travels in the extra named "name".
        intent.putExtra("name", "c1");
        MarkUnattendActivity activity = Robolectric.buildActivity(MarkUnattendActivity.class, intent).setup().get();

        activity.findViewById(R.id.customer).performClick();
        // Index 0 is the day chooser, the first dialog this test shows; index 1 below is the
        // confirmation that submit opens.
        ChooseDialog days = (ChooseDialog) ShadowDialog.getShownDialogs().get(0);
        ListView list = (ListView) days.findViewById(R.id.dialog_chose_list);
        // Picks the third row, position 2, which the test expects to stand for three days.
        list.performItemClick(list.getChildAt(2), 2, 2);
        ((EditText) activity.findViewById(R.id.et_remark)).setText("出差中");
        activity.findViewById(R.id.btnSubmit).performClick();
        ((MyAlertDialog) ShadowDialog.getShownDialogs().get(1)).findViewById(R.id.btn_sure).performClick();
        // The submit completes asynchronously; the wait ends once the activity has called finish.
        StandIn.waitUntil(activity::isFinishing);

        // 3 is an Integer, so the stored days must be an int, not a string or a long, for this
        // assertion to pass.
        assertEquals(3, customer.get("unattendDays"));
        assertEquals("出差中", customer.get("unattendReason"));
        assertEquals("已标记为无人跟进", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
