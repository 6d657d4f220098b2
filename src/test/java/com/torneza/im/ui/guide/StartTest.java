package com.torneza.im.ui.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.guide.model.AdvertisementVo;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The program's start: the splash screen leads a first run through the guide to the login
 * screen, and a logged-in agent (through a cached launch ad) to the main screen, whose tabs are
 * the server's config.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheLoginScreen() {
        StandIn.launch();
        StandIn.idleFor(1000);
        Activity guide = StandIn.follow(GuideActivity.class.getName());

        ViewPager pages = guide.findViewById(R.id.guide_layout_viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StandIn.idleFor(500);
        guide.findViewById(R.id.guide_5_go_btn).performClick();

        StandIn.follow(UserLoginActivity.class.getName());
        assertFalse(BaseSharedPreferences.getFirstGuideFlag());
    }

    @Test
    public void loggedInStartOpensTheMainScreenWithTheServersTabs() throws Exception {
        StandIn.addAgent("20001", "pw", "王小明", "2001");
        StandIn.setConfig(Arrays.asList(
                new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"},
                new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_my, "我的"}),
                Collections.<String[]>emptyList());
        StandIn.logIn("20001", "pw");

        StandIn.launch();
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());

        List<String> texts = StandIn.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "我的")));
    }

    @Test
    public void aCachedLaunchAdShowsBeforeTheMainScreen() throws Exception {
        StandIn.addAgent("20001", "pw", "王小明", "2001");
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        StandIn.logIn("20001", "pw");
        File image = File.createTempFile("launchad", ".png");
        AdvertisementVo ad = new AdvertisementVo();
        ad.id = "ad1";
        ad.fileName = image.getPath();
        ad.startTime = ad.intervalStartTime = System.currentTimeMillis() - 1000;
        ad.endTime = System.currentTimeMillis() + 3_600_000;
        ad.interval = 1;
        ad.frequencies = 3;
        ad.residenceTime = 2;
        ad.countUrl = StandIn.backend().baseUrl() + "common/ad.json";
        BaseSharedPreferences.setOpenAdListConfig(new ArrayList<>(Collections.singletonList(ad)));

        StandIn.launch();
        StandIn.idleFor(1000);
        StandIn.follow(StartAdActivity.class.getName());
        StandIn.idleFor(2000);
        StandIn.follow(MainActivity.class.getName());
    }
}
