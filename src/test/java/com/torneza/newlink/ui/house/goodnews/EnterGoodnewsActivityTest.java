package com.torneza.newlink.ui.house.goodnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entering good news (create/business): its project is chosen from the project prompt, which lists
 * the server's projects; a good news without a customer is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterGoodnewsActivityTest {

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void theProjectIsChosenFromThePromptAndACustomerIsAskedFor() throws Exception {
        HouseTests.startLoggedIn();
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockId", "r1");
        project.put("resblockName", "阳光花园");
        StandIn.store().add("newhouseProjects", project);
        EnterGoodnewsActivity entry = PluginHost.open("lianjialink://xinxuan/create/business", EnterGoodnewsActivity.class);

        // the project row, as the screen's binding joins it to its chooser
        entry.findViewById(R.id.project_select).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewHouseAddProjectPromptActivity prompt = Robolectric.buildActivity(NewHouseAddProjectPromptActivity.class, request).setup().get();
        PluginHost.waitToShow(prompt, "阳光花园");
        ListView list = (ListView) prompt.findViewById(R.id.list);
        list.getChildAt(0).performClick();
        // the prompt's answer, as the screen hands it to the fragment that asked for it
        entry.getSupportFragmentManager().findFragmentByTag("ActivityRequest200")
                .onActivityResult(200, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        assertEquals("阳光花园", ((TextView) entry.findViewById(R.id.project_select)).getText().toString());
        entry.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择客源", ShadowToast.getTextOfLatestToast());
    }
}
