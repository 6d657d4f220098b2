/*
 * Holds a business annual rate and a housing-fund annual rate, serializable with a fixed
 * serialVersionUID of 1.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class LoanRateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public double businessYearRate;
	public double housingFundYearRate;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Takes the two rates in that order and stores them unchanged.
	 */
	public LoanRateBean(double businessYearRate, double housingFundYearRate) {
		super();
		this.businessYearRate = businessYearRate;
		this.housingFundYearRate = housingFundYearRate;
	}
	
}
