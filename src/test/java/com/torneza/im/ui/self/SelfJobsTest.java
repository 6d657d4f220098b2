package com.torneza.im.ui.self;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.calculator.LoanCalculatorActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Part E's "Me" jobs from the program's start: the agent logs in through the app's stored login
 * and opens the "Me" tab of the main screen, whose menu the UI config gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_MY);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_calculator, "房贷计算器",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_calculator);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 11: the "Me" tab shows the logged-in agent and the configured menu. */
    @Test
    public void meTabShowsTheAgentAndItsMenu() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "张三");
        MainScreen.waitFor(main, "房贷计算器");
    }

    /** Job 8: the menu's calculator item opens the loan calculator by its URI. */
    @Test
    public void menuOpensTheLoanCalculator() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "房贷计算器");
        MainScreen.clickText(main.getWindow().getDecorView(), "房贷计算器");
        MainScreen.followUri(LoanCalculatorActivity.class);
    }
}
