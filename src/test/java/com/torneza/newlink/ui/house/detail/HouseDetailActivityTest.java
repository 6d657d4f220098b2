package com.torneza.newlink.ui.house.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.detail.more.NewHouseInfoActivity;
import com.torneza.newlink.ui.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.ui.house.frame.SelectVrFrameActivity;
import com.torneza.newlink.ui.house.frame.picdownload.NewHouseTypePicDownloadActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A project's detail, opened by its URI: the server's project under its city and area; its more
 * information, floor plans with their picture download, and VR frames, each by its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseDetailActivityTest {
    private HouseDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("frameId", "f1");
        frame.put("name", "三居A户型");
        frame.put("images", "https://img.link.test/f1.png");
        frame.put("rooms", "3室2厅");
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockId", "r1");
        project.put("name", "阳光花园");
        project.put("projectName", "阳光花园");
        project.put("cityName", "北京");
        project.put("area", "朝阳");
        project.put("develop", "阳光地产");
        project.put("sellingFrame", Collections.singletonList(frame));
        project.put("sellingFrameVisit", Collections.singletonList(frame));
        StandIn.store().add("newhouseProjects", project);
        detail = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        PluginHost.waitToShow(detail, "-阳光花园");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    /** Taps the button of the screen and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity screen, int button, Class<T> next) {
        screen.findViewById(button).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void showsTheServersProject() {
        List<String> shown = StandIn.texts(detail.getWindow().getDecorView());

        assertTrue(shown.toString(), shown.contains("北京/朝阳"));
    }

    @Test
    public void moreInformationShowsTheDeveloper() {
        NewHouseInfoActivity info = tap(detail, R.id.rl_more_houses, NewHouseInfoActivity.class);

        assertTrue(StandIn.texts(info.getWindow().getDecorView()).contains("阳光地产"));
    }

    @Test
    public void floorPlansShowTheirFramesAndTheDownloadAsksForAChoice() {
        NewHouseFramesActivity plans = tap(detail, R.id.recommend_title_layout, NewHouseFramesActivity.class);
        assertTrue(StandIn.texts(plans.getWindow().getDecorView()).contains("三居A户型"));

        NewHouseTypePicDownloadActivity download = tap(plans, R.id.tv_bar_right, NewHouseTypePicDownloadActivity.class);
        download.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("请选择要保存的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vrFramesListTheVisitFrames() {
        SelectVrFrameActivity frames = tap(detail, R.id.ll_vr_see, SelectVrFrameActivity.class);

        assertTrue(StandIn.texts(frames.getWindow().getDecorView()).contains("三居A户型"));
    }
}
