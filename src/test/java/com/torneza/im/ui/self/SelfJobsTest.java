package com.torneza.im.ui.self;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.calculator.LoanCalculatorActivity;
import com.torneza.im.ui.calculator.LoanResultInfoAcivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_setting, "设置",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_setting);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_about, "关于",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_about);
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

    private static <T extends Activity> T openFromMenu(String title, Class<T> type) {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
        return MainScreen.followUri(type);
    }

    /** Job 11: the menu's settings show the agent's auto-reply as the server keeps it. */
    @Test
    public void settingsShowTheServersAutoReply() {
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("autoReply", true);
        MainScreen.agent.put("setting", setting);
        MainScreen.waitFor(openFromMenu("设置", SettingsActivity.class), "已开启");
    }

    /** Job 11: the menu's "about" shows the app's version. */
    @Test
    public void aboutShowsTheVersion() {
        MainScreen.waitFor(openFromMenu("关于", AboutLinkActivity.class), "版本2.9.1");
    }

    /** Job 8: a commercial loan of 100 (ten-thousands) over 30 years at the server's 6% rate. */
    @Test
    public void loanCalculatorGivesTheMonthlyPayment() {
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("desc", "银行利率");
        rate.put("rate", Collections.singletonMap("30", 0.06));
        for (String kind : new String[]{"commercial", "fund"}) {
            Map<String, Object> row = new LinkedHashMap<>(rate);
            row.put("kind", kind);
            StandIn.store().add("loan_rates", row);
        }
        Activity calculator = openFromMenu("房贷计算器", LoanCalculatorActivity.class);
        MainScreen.waitFor(calculator, "银行利率");
        ((EditText) calculator.findViewById(R.id.loan_total)).setText("100");
        calculator.findViewById(R.id.btn_calc).performClick();
        Intent next = Shadows.shadowOf(calculator).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(LoanResultInfoAcivity.class, next).setup().get();
        MainScreen.waitFor(result, "7777元"); // equal principal, first month: 2777.78 + 5000
        result.findViewById(R.id.radio_button_interest).performClick();
        MainScreen.waitFor(result, "5995元"); // equal installments
    }
}
