/*
 * Computes mortgage repayment figures for business, housing-fund or combined loans, picks a yearly
 * rate from a year-keyed table and measures the distance between two coordinates.
 * getCalcResultBean chooses rate and principal by purchase type and delegates to the
 * equal-installment or equal-principal calculator, summing both parts for a combination loan.
 * getCurrentRate sorts the table's keys through iteratorMap and returns the rate of the first band
 * that covers the term. getDistance applies the haversine formula, converting degrees through rad.
 */
package com.torneza.ui.app.calculator;

import com.torneza.ui.app.calculator.LoanCalculatorActivity.PurchaseType;
import com.torneza.ui.app.calculator.LoanCalculatorActivity.RepayPattern;
import com.torneza.ui.app.calculator.model.CalcResultBean;
import com.torneza.ui.app.calculator.model.LoanRateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalcUtil {
	
	private static final double RATE_UPPER_5 = 0.04;
	private static final double RATE_UNDER_5 = 0.035;
	private static final double RATE_BANK_ONE_YEAR = 0.0535;
	private static final double RATE_BANK_UNDER_5 = 0.0575;
	private static final double RATE_BANK_UPPER_5 = 0.059;
	/**
	 * Loan pattern codes; loanPatternArray lists them in the order interest, then capital.
	 */
	public static final int CALC_LOAN_INTEREST = 1;
	public static final int CALC_LOAN_CAPITAL = 2;
	
	public static final Integer[] loanPatternArray = new Integer[]{CalcUtil.CALC_LOAN_INTEREST,CalcUtil.CALC_LOAN_CAPITAL};
	
	/**
	 * 获取计算的结果类
	 */
	public static CalcResultBean getCalcResultBean(PurchaseType purchaseType, RepayPattern pattern, 
			double houseFundTotal, double bussinessTotal, int years, LoanRateBean loanRateBean) {
		double bussinessRateYear = loanRateBean.businessYearRate;
		double houseFundRateYear = loanRateBean.housingFundYearRate;
		
		// This default is replaced for the two single-loan types and is not read for combination
		// loans.
		double rateYear = 1.0d;	
		if (purchaseType == PurchaseType.business_loan) {
			rateYear = bussinessRateYear;		
		} else if (purchaseType == PurchaseType.housing_fund) {
			rateYear = houseFundRateYear;
		} 
		// A single loan uses only its matching principal; a pattern other than the two known ones
		// falls through to return null.
		if (purchaseType == PurchaseType.business_loan || purchaseType == PurchaseType.housing_fund) {
			
			double totalValue = (purchaseType == PurchaseType.business_loan) ?
								bussinessTotal: houseFundTotal;
			
			if (pattern == RepayPattern.calc_interest) {
				return getCalcInterestResultBean(totalValue, years, rateYear);
			} else if (pattern == RepayPattern.calc_capital) {
				return getCalcCapitalResultBean(totalValue, years, rateYear);
			}
			
		} else if (purchaseType == PurchaseType.combination_loan) {
			
			CalcResultBean calcResultBean = new CalcResultBean();
			CalcResultBean houseFundResultBean = null, bussinessResultBean = null;
			// pattern must be calc_interest or calc_capital here, otherwise both part results stay
			// null and the sums below throw a NullPointerException.
			if (pattern == RepayPattern.calc_interest) {
				bussinessResultBean = getCalcInterestResultBean(bussinessTotal, years, bussinessRateYear);
				houseFundResultBean = getCalcInterestResultBean(houseFundTotal, years, houseFundRateYear);
			} else if (pattern == RepayPattern.calc_capital) {
				bussinessResultBean = getCalcCapitalResultBean(bussinessTotal, years, bussinessRateYear);
				houseFundResultBean = getCalcCapitalResultBean(houseFundTotal, years, houseFundRateYear);
			}
			
			calcResultBean.averageMonthlyRepayment = 
					houseFundResultBean.averageMonthlyRepayment + bussinessResultBean.averageMonthlyRepayment;
			calcResultBean.loanInterest = houseFundResultBean.loanInterest + bussinessResultBean.loanInterest;
			calcResultBean.loanMonths = years * 12;
			calcResultBean.totalPayMent = houseFundResultBean.totalPayMent + bussinessResultBean.totalPayMent;
			calcResultBean.repayPattern = pattern;
			calcResultBean.loanTotalValue = houseFundTotal + bussinessTotal;
			if (RepayPattern.calc_capital == pattern) {
				// The monthly drop of the combined equal-principal payment is each part's monthly
				// principal times its monthly rate, added together.
				double houseFundCapatalLoanMonthDown = (houseFundTotal / calcResultBean.loanMonths) * (houseFundRateYear * 1.0f / 12);
				double bussinessCapatalLoanMonthDown = (bussinessTotal / calcResultBean.loanMonths) * (bussinessRateYear * 1.0f / 12);
				calcResultBean.loanCapitalDownMonthValue = houseFundCapatalLoanMonthDown + bussinessCapatalLoanMonthDown;
			} else {
				calcResultBean.loanCapitalDownMonthValue = 0;
			}
			
			return calcResultBean;
		}
		// Reached for any purchase type other than the three handled above, or for a single loan
		// with an unknown pattern.
		return null;
	}
	
	
	/**
	 * 等额本金还款方式
	 * 每月月供额=（贷款本金÷还款月数）+（贷款本金-已归还本金累计额）×月利率
     * 每月应还利息=剩余本金×月利率=（贷款本金-已归还本金累计额）×月利率
     * 每月应还本金=贷款本金÷还款月数
	 */
	private static CalcResultBean getCalcCapitalResultBean(double capitalTotal, int years, double rateYear) {
		CalcResultBean calcResultBean = new CalcResultBean();
		int months = years * 12;
		double[] averageMonthlyRepayments = new double[months];
		double totalPayMent = 0;
		// The principal repaid each month is fixed and interest is charged on what remains; 120000
		// over 10 years at 0.06 gives 120 months of 1000 principal, a first payment of 1000 +
		// 120000 × 0.005 = 1600 and a last of 1000 + 1000 × 0.005 = 1005.
		double capitalLoanMonthValue = capitalTotal / months;
		for (int i = 0; i < months; i++) {
			double averageMonthlyRepayment = capitalLoanMonthValue + (capitalTotal - i * capitalLoanMonthValue) * (rateYear * 1.0f / 12);
			averageMonthlyRepayments[i] = averageMonthlyRepayment;
			totalPayMent += averageMonthlyRepayment;
		}
		
		calcResultBean.loanMonths = months;
		calcResultBean.loanInterest = totalPayMent - capitalTotal;
		calcResultBean.totalPayMent = totalPayMent;
		// The first month has the largest payment, so it is reported as the monthly figure; years
		// must be at least 1 or this index is out of range.
		calcResultBean.averageMonthlyRepayment = averageMonthlyRepayments[0];
		calcResultBean.repayPattern = RepayPattern.calc_capital;
		calcResultBean.loanTotalValue = capitalTotal;
		// Each month the payment falls by the monthly principal times the monthly rate, 1000 ×
		// 0.005 = 5 in the example above.
		calcResultBean.loanCapitalDownMonthValue = (capitalTotal / calcResultBean.loanMonths) * (rateYear * 1.0f / 12);
		
		return calcResultBean;
	}

	
	/**
	 * 等额本息还款方式
	 * 
	 * 月还款 = a*i*(1+i)^n/[(1+i)^n－1]。
	 * 月利率(i)＝年利率(r)÷12。
	 * 月数(n)＝年数×12。
	 * 其中"^"符号表示乘方计算，例如(1+i)^n表示以"(1+i)"为底的n次方计算
	 */
	private static CalcResultBean getCalcInterestResultBean(double capitalTotal, int years, double rateYear) {
		CalcResultBean calcResultBean = new CalcResultBean();
		int months = years * 12;
		double rateMonth = rateYear / 12;
		// This is (1 + i)^n from the formula above; a zero rate makes both numerator and
		// denominator zero, giving NaN.
		double rateMonthPlusOne = Math.pow(1 + rateMonth, months);
		double averageMonthlyRepayment = capitalTotal * rateMonth * (rateMonthPlusOne) / (rateMonthPlusOne - 1);
		
		calcResultBean.loanMonths = months;
		// Interest is all payments minus principal, since every month pays the same amount.
		calcResultBean.loanInterest = averageMonthlyRepayment * months - capitalTotal;
		calcResultBean.totalPayMent = averageMonthlyRepayment * months;
		calcResultBean.averageMonthlyRepayment = averageMonthlyRepayment;
		calcResultBean.repayPattern = RepayPattern.calc_interest;
		calcResultBean.loanTotalValue = capitalTotal;
		calcResultBean.loanCapitalDownMonthValue = 0;
		
		return calcResultBean;
	}

	/**
	 * 取年限不小于贷款年限的最小一档对应的利率，没有匹配时返回0
	 */
	public static double getCurrentRate(Map<Integer, Double> rateMap, int years) {
		double rateYear = 0;
		// Keys come back ascending, so the loop stops at the smallest band not below years: keys
		// 1, 5 and 30 with years 3 skip 1 and return the rate for 5, while years 40 matches none
		// and returns 0.
		List<Integer> list = iteratorMap(rateMap);
		Iterator<Integer> i = list.iterator();
		double mRateYear = 0;
		while (i.hasNext()) {
			int key = i.next();
			if (years <= key) {
				mRateYear = rateMap.get(key);
				rateYear = mRateYear;
				break;
			}
		}

		return rateYear;
	}
	
	/**
	 * 迭代出key值
	 * @return	升序排列的key列表
	 */
	private static List<Integer> iteratorMap(Map<Integer, Double> m) {
	
		List<Integer> list = new ArrayList<Integer>();
		Iterator<Integer> i = m.keySet().iterator();
		while (i.hasNext()) {
			int key = i.next();
			list.add(key);
		}
		// Sorting is needed because the map's key order is not guaranteed to be ascending.
		Collections.sort(list);
		
		return list;
	}
	
	

   /**
    * Earth's equatorial radius in kilometers, so getDistance returns kilometers.
    */
   private static final double R_EARTH = 6378.137;
   
   /**
    * 求两点间距离
    */
   public static int getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
       double Lat1 = rad(latitude1);
       double Lat2 = rad(latitude2);
       double a = Lat1 - Lat2;
       double b = rad(longitude1) - rad(longitude2);
       // Haversine formula: a and b are the latitude and longitude differences in radians, and s
       // is the central angle between the points.
       double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
        Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
       s = s * R_EARTH;
       // Truncated toward zero, so 1.9 km comes back as 1.
       return (int) s;
   }
   
	private static final double RADIAN_UNIT = 180d;

   /**
    * 转化为弧度(rad) 
    */
	private static double rad(double d) {
		// Degrees to radians, so 180 degrees gives π.
		return d * Math.PI / RADIAN_UNIT;
	}
	
}
