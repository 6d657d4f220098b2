/*
 * Computes mortgage repayment figures for a business loan, a housing-fund loan, or a combination
 * of both. It supports equal monthly installments (calc_interest) or equal principal
 * (calc_capital). getCalcResultBean picks the annual rate from LoanRateBean and passes each loan
 * to one of two private calculators; for a combination loan it runs each part separately and sums
 * the results. getCurrentRate looks up a rate in a year-keyed table, and getDistance is a separate
 * great-circle distance helper that returns whole kilometers.
 */
package com.torneza.im.ui.calculator;

import com.torneza.im.ui.calculator.model.CalcResultBean;
import com.torneza.im.ui.calculator.model.LoanRateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalcUtil {
    private static final double RATE_BANK_ONE_YEAR = 0.0535;
    private static final double RATE_BANK_UNDER_5 = 0.0575;
    private static final double RATE_UPPER_5 = 0.04;//公积金超过5年利率
    private static final double RATE_UNDER_5 = 0.035;//公积金5年以内利率
    private static final double RATE_BANK_UPPER_5 = 0.059;//商业贷款利率

    public static final int CALC_LOAN_INTEREST = 1;//计算贷款利息
    public static final int CALC_LOAN_CAPITAL = 2;//计算贷款本息

    public static final Integer[] loanPatternArray = { CALC_LOAN_INTEREST, CALC_LOAN_CAPITAL };

    public static CalcResultBean getCalcResultBean(LoanCalculatorActivity.PurchaseType purchaseType, LoanCalculatorActivity.RepayPattern rePayPattern,
                                                   double loanAmountFund, double loanAmountBusiness, int loanYears, LoanRateBean loanRateBean) {
        double businessRate = loanRateBean.businessYearRate;
        double fundRate = loanRateBean.housingFundYearRate;
        // rate stays 1 for combination loans, because that branch uses businessRate and fundRate
        // directly.
        double rate = 1;
        if (purchaseType == LoanCalculatorActivity.PurchaseType.business_loan) {
            //商业贷款
            rate = businessRate;
        } else if (purchaseType == LoanCalculatorActivity.PurchaseType.housing_fund) {
            //公积金贷款
            rate = fundRate;
        }

        // bean stays null if purchaseType is none of the three types, or if a single loan's
        // rePayPattern matches neither pattern.
        CalcResultBean bean = null;
        if (purchaseType == LoanCalculatorActivity.PurchaseType.business_loan
                || purchaseType == LoanCalculatorActivity.PurchaseType.housing_fund) {
            //商业贷款或公积金贷款
            double loanAmount = purchaseType == LoanCalculatorActivity.PurchaseType.business_loan ? loanAmountBusiness : loanAmountFund;//贷款总金额
            if (rePayPattern == LoanCalculatorActivity.RepayPattern.calc_interest) {//计算贷款利息
                bean = getCalcInterestResultBean(loanAmount, loanYears, rate);
            } else if (rePayPattern == LoanCalculatorActivity.RepayPattern.calc_capital) {//计算本息和
                bean = getCalcCapitalResultBean(loanAmount, loanYears, rate);
            }
        } else if (purchaseType == LoanCalculatorActivity.PurchaseType.combination_loan) {//组合贷款
            bean = new CalcResultBean();
            CalcResultBean businessBean = null;
            CalcResultBean fundBean = null;
            if (rePayPattern == LoanCalculatorActivity.RepayPattern.calc_interest) {//计算贷款利息
                businessBean = getCalcInterestResultBean(loanAmountBusiness, loanYears, businessRate);
                fundBean = getCalcInterestResultBean(loanAmountFund, loanYears, fundRate);
            } else if (rePayPattern == LoanCalculatorActivity.RepayPattern.calc_capital) {//计算本息和
                businessBean = getCalcCapitalResultBean(loanAmountBusiness, loanYears, businessRate);
                fundBean = getCalcCapitalResultBean(loanAmountFund, loanYears, fundRate);
            }
            // Each combined figure is the sum of the two separately computed loans. For equal
            // principal, the combined first-month payment is the sum of both first-month payments.
            bean.averageMonthlyRepayment = businessBean.averageMonthlyRepayment + fundBean.averageMonthlyRepayment;
            bean.loanInterest = businessBean.loanInterest + fundBean.loanInterest;
            bean.loanMonths = loanYears * 12;
            bean.totalPayMent = businessBean.totalPayMent + fundBean.totalPayMent;
            bean.repayPattern = rePayPattern;
            bean.loanTotalValue = loanAmountFund + loanAmountBusiness;
            if (LoanCalculatorActivity.RepayPattern.calc_capital == rePayPattern) {
                // This is the monthly drop in the equal-principal payment: each month the balance
                // falls by amount/months, which cuts interest by that amount times the monthly
                // rate. For example, 240000 over 240 months at 3.5% gives 1000 * 0.035 / 12 ≈ 2.92
                // per month, and the two parts are added.
                double fundCapitalDownRate = loanAmountFund / (double) bean.loanMonths * fundRate / 12;
                double businessCapitalDownRate = loanAmountBusiness / (double) bean.loanMonths * businessRate / 12;
                bean.loanCapitalDownMonthValue = fundCapitalDownRate + businessCapitalDownRate;
            } else {
                // Equal-installment payments never change, so there is no monthly decrease.
                bean.loanCapitalDownMonthValue = 0;
            }
        }
        return bean;
    }


    //计算本息和
    private static CalcResultBean getCalcCapitalResultBean(double loanAmount, int loanYears, double yearRate) {
        CalcResultBean bean = new CalcResultBean();
        int totalMonths = loanYears * 12;//总月份数
        double[] monthlyRepayment = new double[totalMonths];//每月还款额
        double totalPayment = 0;//总还贷款额
        double loanMonthAmount = loanAmount / (double) totalMonths;//月偿还的贷款额
        for (int i = 0; i < totalMonths; i++) {
            double curMonthRepay = loanMonthAmount + (loanAmount - i * loanMonthAmount) * (yearRate / 12);
            monthlyRepayment[i] = curMonthRepay;
            totalPayment += curMonthRepay;
        }
        bean.loanMonths = totalMonths;
        bean.loanInterest = totalPayment - loanAmount;//还款利息 = 总还款 - 贷款总额
        bean.totalPayMent = totalPayment;
        // The value stored as the average is the first and largest payment, not a mean.
        bean.averageMonthlyRepayment = monthlyRepayment[0];
        bean.repayPattern = LoanCalculatorActivity.RepayPattern.calc_capital;
        bean.loanTotalValue = loanAmount;
        // Same monthly payment decrease as the combination case: monthly principal times the
        // monthly rate.
        double loanCapitalDownRate = loanAmount / (double) bean.loanMonths * yearRate / 12;
        bean.loanCapitalDownMonthValue = loanCapitalDownRate;
        return bean;
    }

    //计算贷款利息
    private static CalcResultBean getCalcInterestResultBean(double loanAmount, int loanYears, double yearRate) {
        CalcResultBean bean = new CalcResultBean();
        int totalMonth = loanYears * 12;
        double monthRate = yearRate / 12f;
        double entireRate = Math.pow(1 + monthRate, totalMonth);
        double monthlyRepayment = (loanAmount * monthRate * entireRate) / (entireRate - 1);//月均还款额
        bean.loanMonths = totalMonth;
        bean.loanInterest = totalMonth * monthlyRepayment - loanAmount;//还款利息 = 总还款额 - 贷款总额
        bean.totalPayMent = totalMonth * monthlyRepayment;
        bean.averageMonthlyRepayment = monthlyRepayment;
        bean.repayPattern = LoanCalculatorActivity.RepayPattern.calc_interest;
        bean.loanTotalValue = loanAmount;
        bean.loanCapitalDownMonthValue = 0;
        return bean;
    }

    /**
     * Returns the rate of the smallest key that is at least loanYear. For example, with keys {1,
     * 5, 30}, loanYear 3 picks the rate for 5. It returns 0 if the map is empty or loanYear is
     * above every key.
     */
    public static double getCurrentRate(Map<Integer, Double> yearRate, int loanYear) {
        List<Integer> list = iteratorMap(yearRate);
        double rate = 0;
        for (int year : list) {
            if (loanYear <= year) {
                rate = yearRate.get(year);
                break;
            }
        }
        return rate;
    }

    /**
     * The keys are copied and sorted ascending, because Map gives no iteration order and the
     * lookup needs the first matching key.
     */
    private static List<Integer> iteratorMap(Map<Integer, Double> m) {
        List<Integer> list = new ArrayList();
        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            int key = (Integer) it.next();
            list.add(key);
        }
        Collections.sort(list);
        return list;
    }

    private static final double R_EARTH = 6378.137; //赤道半径-----地球
    private static final double RADIAN_UNIT = 180.0;


    /**
     * Haversine formula. Each point is given longitude first, then latitude, in degrees, and the
     * result is in the same unit as R_EARTH (km).
     */
    public static int getDistance(double long1, double la1, double long2, double la2) {
        // Converts degrees to radians for the trig functions.
        double mLa1 = Math.PI * la1 / RADIAN_UNIT; // 纬度
        double mLl1 = Math.PI * long1 / RADIAN_UNIT; // 经度
        double mLa2 = Math.PI * la2 / RADIAN_UNIT;
        double mLl2 = Math.PI * long2 / RADIAN_UNIT;

        double a = mLa1 - mLa2;
        double b = mLl1 - mLl2;

        double sa2 = Math.sin(a / 2.0);
        double sb2 = Math.sin(b / 2.0);

        double distance = 2 * R_EARTH * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(mLa1) * Math.cos(mLa2) * sb2 * sb2));
        // The value is truncated toward zero, so a distance of 0.9 km returns 0.
        return (int) (distance);
    }

}
