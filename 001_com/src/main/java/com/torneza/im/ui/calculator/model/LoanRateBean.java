/*
 * Serializable pair of yearly rates, one for business loans and one for housing-fund loans, both
 * set by the only constructor.
 */
package com.torneza.im.ui.calculator.model;

import java.io.Serializable;

public class LoanRateBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 商业贷款利率 */
	public double businessYearRate;
	/** 公积金贷款利率 */
	public double housingFundYearRate;
	
	public LoanRateBean(double businessYearRate, double housingFundYearRate){
		this.businessYearRate = businessYearRate;
		this.housingFundYearRate = housingFundYearRate;
	}
}
