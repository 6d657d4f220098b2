/*
 * Computes mortgage repayment figures for a commercial loan, a housing-fund loan or a combination
 * of both, under equal monthly payments or equal monthly principal. getCurrentRate first picks
 * each loan's annual rate from tiered year-to-rate tables. getCalcResultBean then feeds those
 * rates, the amounts and the term into one of the two repayment formulas, summing both parts for a
 * combination loan.
 */
package com.torneza.util;

import com.torneza.model.bean.CalcResultBean;
import com.torneza.model.bean.LoanRateBean;
import com.torneza.model.bean.LoanRateInfo;
import com.torneza.ui.app.self.CalcPurchaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalcUtil {

    //不足5年的利率
    private static final double RATE_UNDER_5 = 0.035;
    //5年以上的利率
    private static final double RATE_UPPER_5 = 0.04;
    //1年的银行贷款利率
    private static final double RATE_BANK_ONE_YEAR = 0.0535;
    //1~5年的银行贷款利率
    private static final double RATE_BANK_UNDER_5 = 0.0575;
    //5年以上的银行贷款利率
    private static final double RATE_BANK_UPPER_5 = 0.059;

    /**
     * Returns null for a purchase type other than the three handled, or for a single loan whose
     * repay pattern is neither of the two handled. For a combination loan, loanMonths is years *
     * 12 and the other figures are sums of the two sub-results.
     */
    public static CalcResultBean getCalcResultBean(CalcPurchaseActivity.PurchaseType purchaseType,
                                                   CalcPurchaseActivity.RepayPattern repayPattern,
                                                   double providentFund,
                                                   double businessTotal,
                                                   int years, LoanRateBean loanRateBean) {

        final double businessYearRate = loanRateBean.businessYearRate;
        final double housingFundYearRate = loanRateBean.housingFundYearRate;

        //按贷款类型选用年利率，调用合适的算法去统计，结果放入bean
        double disposableRate = 1;

        if (purchaseType == CalcPurchaseActivity.PurchaseType.business_loan) {
            disposableRate = businessYearRate;
        } else if (purchaseType == CalcPurchaseActivity.PurchaseType.housing_fund) {
            disposableRate = housingFundYearRate;
        }
        if (purchaseType == CalcPurchaseActivity.PurchaseType.business_loan || purchaseType == CalcPurchaseActivity.PurchaseType.housing_fund) {

            double totalMoney = CalcPurchaseActivity.PurchaseType.business_loan == purchaseType ? businessTotal : providentFund;
            if (repayPattern == CalcPurchaseActivity.RepayPattern.calc_interest) {

                return getCalcInterestResultBean(totalMoney, years, disposableRate);
            } else if (repayPattern == CalcPurchaseActivity.RepayPattern.calc_capital) {

                return getCalcCapitalResultBean(totalMoney, years, disposableRate);
            }
        } else if (CalcPurchaseActivity.PurchaseType.combination_loan == purchaseType) {
            CalcResultBean calcResultBean = new CalcResultBean();
            CalcResultBean businessBean = null;
            CalcResultBean housingFundBean = null;
            if (repayPattern == CalcPurchaseActivity.RepayPattern.calc_interest) {
                businessBean = getCalcInterestResultBean(businessTotal, years, businessYearRate);
                housingFundBean = getCalcInterestResultBean(providentFund, years, housingFundYearRate);
            } else if (repayPattern == CalcPurchaseActivity.RepayPattern.calc_capital) {
                businessBean = getCalcCapitalResultBean(businessTotal, years, businessYearRate);
                housingFundBean = getCalcCapitalResultBean(providentFund, years, housingFundYearRate);
            }

            calcResultBean.averageMonthlyRepayment = businessBean.averageMonthlyRepayment + housingFundBean.averageMonthlyRepayment;
            calcResultBean.loanInterest = businessBean.loanInterest + housingFundBean.loanInterest;
            calcResultBean.loanMonths = years * 12;
            calcResultBean.totalPayMent = businessBean.totalPayMent + housingFundBean.totalPayMent;
            calcResultBean.repayPattern = repayPattern;
            return calcResultBean;
        }
        return null;
    }

    /**
     * 2.等额本金
     *
     * @param totalMoney
     * @param years
     * @param disposableRate
     * @return
     */
    private static CalcResultBean getCalcCapitalResultBean(double totalMoney, int years, double disposableRate) {
        // Each month repays totalMoney / months of principal plus interest on the balance still
        // owed. For 120000 over 1 year at 0.12, month one pays 10000 + 120000 × 0.01 = 11200 and
        // month twelve 10100, totalling 127800 with 7800 interest. averageMonthlyRepayment holds
        // the first and largest month, not the mean, and years must be at least 1 for index 0 to
        // exist.
        CalcResultBean result = new CalcResultBean();
        final int totalMonthes = years * 12;

        //累计还款总额
        double loanTotal = 0;

        double monthlyRepayment[] = new double[totalMonthes];
        //计算每月月供
        for (int i = 0; i < totalMonthes; i++) {
            //月供的计算方式:每月还款=(贷款本金÷还款月数)+(贷款本金-累计已还本金)×月利率
            //其中(贷款本金-累计已还本金)可以用 (totalMoney-i*monthlyTotalMoneyPerMonth) 算出
            double monthlyTotalMoneyPerMonth = totalMoney / totalMonthes;
            monthlyRepayment[i] = monthlyTotalMoneyPerMonth + (totalMoney - i * monthlyTotalMoneyPerMonth) * (disposableRate / 12);

            loanTotal += monthlyRepayment[i];
        }

        //3.结果赋值
        result.loanMonths = totalMonthes;
        result.loanInterest = loanTotal - totalMoney;
        result.totalPayMent = loanTotal;
        result.averageMonthlyRepayment = monthlyRepayment[0];
        result.repayPattern = CalcPurchaseActivity.RepayPattern.calc_capital;

        return result;
    }

    /**
     * 1.等额本息
     *
     * @param totalMoney
     * @param years
     * @param disposableRate
     * @return
     */
    private static CalcResultBean getCalcInterestResultBean(double totalMoney, int years, double disposableRate) {
        CalcResultBean result = new CalcResultBean();
        final int totalMonthes = years * 12;//共要还款的月份
        //等额本息：贷款本金×月利率×(1＋月利率)＾还款月数÷〔(1＋月利率)＾还款月数-1〕
        double interestPow = disposableRate / 12;//月利率：利率 / 12
        double powTotalMonth = Math.pow(1 + interestPow, totalMonthes);

        // Monthly payment = P·r·(1+r)^n / ((1+r)^n − 1). For 120000 over 1 year at 0.12, r = 0.01
        // and 1.01^12 ≈ 1.126825, giving about 10661.85 a month and 127942.2 in total. A zero rate
        // or zero years makes the denominator 0.
        double monthlyRepayment = totalMoney * interestPow * powTotalMonth / (powTotalMonth - 1);

        //3.保存结果
        result.loanMonths = totalMonthes;
        result.loanInterest = totalMonthes * monthlyRepayment - totalMoney;
        result.totalPayMent = totalMonthes * monthlyRepayment;
        result.averageMonthlyRepayment = monthlyRepayment;
        result.repayPattern = CalcPurchaseActivity.RepayPattern.calc_interest;
        return result;
    }


    /**
     * 获取当前的利率
     *
     * @param rateResultBean
     * @param years
     * @return
     */
    public static LoanRateBean getCurrentRate(LoanRateInfo rateResultBean, int years) {
        // Both rates start at 0.0 and stay 0 when the term exceeds every tier of its table.
        LoanRateBean loanRateBean = new LoanRateBean(0.0, 0.0);

        loanRateBean.businessYearRate = getCurrentRate((HashMap) rateResultBean.commercial, years);
        loanRateBean.housingFundYearRate = getCurrentRate((HashMap) rateResultBean.fund, years);

        return loanRateBean;
    }

    /**
     * 取年限不小于years的最小档位对应的利率
     */
    private static double getCurrentRate(HashMap<Integer, Double> resultMap, int years) {
        // Keys come back sorted ascending, so the first key not below years is the smallest
        // qualifying tier; with tiers 1, 5 and 30, a 3-year term takes the 5-year rate and a
        // 31-year term leaves 0.
        List<Integer> list = iteratorMap(resultMap);

        double result = 0;

        for (Integer mYear : list) {
            if (years <= mYear) {
                result = resultMap.get(mYear);

                LogUtil.e("mYear=========", mYear + "======" + years + "====" + result);
                break;
            }
        }

        return result;
    }


    /**
     * 遍历map，返回排好序的key
     *
     * @param map
     */
    private static List<Integer> iteratorMap(Map<Integer, Double> map) {

        // HashMap iteration order is unspecified, so the keys are copied and sorted for
        // getCurrentRate's tier scan.
        List<Integer> listKey = new ArrayList<>();

        Iterator iter = map.keySet().iterator();

        while (iter.hasNext()) {
            int key = (int) iter.next();
            LogUtil.e("key=-----", key + "====");

            listKey.add(key);
        }

        Collections.sort(listKey);

        return listKey;
    }

}
