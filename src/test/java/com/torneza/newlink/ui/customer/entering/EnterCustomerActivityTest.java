package com.torneza.newlink.ui.customer.entering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.entering.huxing.ChooseHuxingActivity;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.torneza.testsupport.StandIn;

import standin.backend.PluginCustomerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entering a customer (local://xinxuan/entercustomer): a form without the customer's name is not sent;
 * its room-layout chooser hands back the layouts checked among the chosen projects' ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterCustomerActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aFormWithoutTheNameSaysSoAndSavesNothing() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        EnterCustomerActivity activity = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        StandIn.idleFor(0);
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.idleFor(500);

        assertEquals(activity.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StandIn.store().table("newhouseCustomers").size());
    }

    @Test
    public void theRoomLayoutChooserHandsBackTheCheckedLayouts() throws Exception {
        PluginHost.start();
        PluginCustomerEndpoints.register(StandIn.backend());
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("frame_id", "f3");
        frame.put("frame_name", "三居");
        frame.put("frame_text", "三室两厅");
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockName", "阳光花园");
        project.put("frames", new ArrayList<>(Collections.singletonList(frame)));
        StandIn.store().add("newhouseProjects", project);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseHuxingActivity.class);
        intent.putStringArrayListExtra(ChooseHuxingActivity.PROJECTIDS, new ArrayList<>(Collections.singletonList("p1")));
        ChooseHuxingActivity activity = Robolectric.buildActivity(ChooseHuxingActivity.class, intent).setup().get();
        PluginHost.waitToShow(activity, "阳光花园");
        activity.findViewById(R.id.tv_open_pack).performClick();
        PluginHost.waitToShow(activity, "三室两厅");
        ((ViewGroup) activity.findViewById(R.id.ll_frame)).getChildAt(0).findViewById(R.id.project_selected).performClick();
        activity.findViewById(R.id.tv_bar_right).performClick();

        @SuppressWarnings("unchecked")
        List<FrameEntity> chosen = (List<FrameEntity>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra(ChooseHuxingActivity.FRAME_LIST);
        assertEquals(1, chosen.size());
        assertEquals("f3", chosen.get(0).frame);
    }
}
