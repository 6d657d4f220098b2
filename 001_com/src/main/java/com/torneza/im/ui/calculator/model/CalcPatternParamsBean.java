/*
 * Loan-parameter item that pairs a display name with an integer code; the popups fill value from
 * CalcUtil.loanPatternArray.
 */
package com.torneza.im.ui.calculator.model;

/**
 * 还款方式参数Bean
 */
public class CalcPatternParamsBean extends BaseCalcLoanParamsBean {
	private static final long serialVersionUID = 1L;
	public int value;

	public CalcPatternParamsBean() {
		super();
	}

	public CalcPatternParamsBean(String name, int value) {
		super(name);
		this.value = value;
	}
}
