/*
 * Loan-parameter item that pairs a display name with a double value, set through the two-argument
 * constructor or directly.
 */
package com.torneza.im.ui.calculator.model;

/**
 * 根据贷款类型参数查找到的利率信息bean
 */
public class CalcRateParamsBean extends BaseCalcLoanParamsBean {
	private static final long serialVersionUID = 1L;
	public double value;

	public CalcRateParamsBean() {
		super();
	}

	public CalcRateParamsBean(String name, double value) {
		super(name);
		this.value = value;
	}
}
