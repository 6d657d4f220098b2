package com.torneza.im.ui.calculator;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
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
 * The loan calculator from the program's start: the agent logs in and opens it from
 * the "Me" tab's menu by its URI, with the server's rate tables: one 30-year rate each, 6% for
 * commercial and 3% for fund loans.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_MY);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_calculator, "房贷计算器",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_calculator);
        MainScreen.logIn();
        for (Object[] kind : new Object[][]{{"commercial", 0.06}, {"fund", 0.03}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("desc", "银行利率");
            row.put("rate", Collections.singletonMap("30", kind[1]));
            row.put("kind", kind[0]);
            StandIn.store().add("loan_rates", row);
        }
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static Activity openFromMenu() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "房贷计算器");
        MainScreen.clickText(main.getWindow().getDecorView(), "房贷计算器");
        Activity calculator = MainScreen.followUri(LoanCalculatorActivity.class);
        MainScreen.waitFor(calculator, "银行利率"); // the server's rates
        return calculator;
    }

    /** Types into the input that the shown label names, as the agent finds it. */
    private static void typeIn(Activity calculator, int label, String value) {
        android.view.View shown = MainScreen.shownText(calculator.getWindow().getDecorView(), calculator.getString(label));
        if (shown == null) {
            throw new AssertionError("no input is labelled " + calculator.getString(label));
        }
        MainScreen.find((android.view.View) shown.getParent(), EditText.class).setText(value);
    }

    /**
     * Taps calculate and opens the result page, which shows the equal-principal first month, then
     * the equal installments.
     */
    private static void result(Activity calculator, String firstMonth, String installment) {
        MainScreen.tap(calculator, calculator.getString(R.string.calc_start));
        Intent next = Shadows.shadowOf(calculator).getNextStartedActivity();
        org.junit.Assert.assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next);
        Activity result = Robolectric.buildActivity(LoanResultInfoAcivity.class, next).setup().get();
        MainScreen.waitFor(result, firstMonth);
        result.findViewById(R.id.radio_button_interest).performClick();
        MainScreen.waitFor(result, installment);
    }

    /** A commercial loan of 100 (ten-thousands) over 30 years at 6%. */
    @Test
    public void commercialLoanGivesTheMonthlyPayment() {
        Activity calculator = openFromMenu();
        typeIn(calculator, R.string.calc_loan_total_label, "100");
        result(calculator, "7777元", "5995元"); // 2777.78 + 5000; equal installments
    }

    /** A fund loan of 100 over 30 years at the fund rate, 3%. */
    @Test
    public void fundLoanUsesTheFundRate() {
        Activity calculator = openFromMenu();
        MainScreen.tap(calculator, "公积金贷款");
        typeIn(calculator, R.string.calc_loan_total_label, "100");
        result(calculator, "5277元", "4216元"); // 2777.78 + 2500; equal installments
    }

    /** A combined loan of 50 commercial at 6% and 50 fund at 3% pays the two loans' sum. */
    @Test
    public void combinedLoanPaysBothLoans() {
        Activity calculator = openFromMenu();
        MainScreen.tap(calculator, "组合贷款");
        typeIn(calculator, R.string.calc_loan_total_label, "100");
        typeIn(calculator, R.string.calc_fund_total_label, "50"); // the rest is commercial
        result(calculator, "6527元", "5105元"); // 2777.78 + 2500 + 1250; 2997.75 + 2108.02
    }

    /** A combined loan's part that holds only a point counts as none: all 100 is commercial. */
    @Test
    public void combinedLoanTakesAPartOfOnlyAPointAsNone() {
        Activity calculator = openFromMenu();
        MainScreen.tap(calculator, "组合贷款");
        typeIn(calculator, R.string.calc_loan_total_label, "100");
        typeIn(calculator, R.string.calc_fund_total_label, ".");
        result(calculator, "7777元", "5995元");
    }
}
