/*
 * Serializable holder for one computed loan result: term in months, monthly payment figures,
 * totals and interest, plus the repayment pattern, of the activity's RepayPattern type, that
 * produced them.
 */
package com.torneza.im.ui.calculator.model;

import com.torneza.im.ui.calculator.LoanCalculatorActivity;

import java.io.Serializable;

public class CalcResultBean implements Serializable {
	private static final long serialVersionUID = 8575618810791882337L;
	/** 期数 */
	public int loanMonths;
	/** 平均月还款 */
	public double averageMonthlyRepayment;
	/** 本金月还款 */
	public double loanCapitalDownMonthValue;
	/** 总还款额 */
	public double loanTotalValue;
	/** 总利息 */
	public double loanInterest;
	/** 贷款方式类型  */ 
	public LoanCalculatorActivity.RepayPattern repayPattern;
	/** 组合总还款 */
	public double totalPayMent; 
}
