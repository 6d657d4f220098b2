package com.torneza.im.ui.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The program's start: the splash screen leads a first run through the guide to the login
 * screen, and a logged-in agent to the main screen, whose tabs are the server's config.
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
}
