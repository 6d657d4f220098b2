/*
 * Serializable pair of annual rates, one commercial and one housing fund, both set by the only
 * constructor.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 利率表详情
 */
public class LoanRateBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public double businessYearRate;
    public double housingFundYearRate;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The only constructor, so both rates must be supplied when an instance is created.
     */
    public LoanRateBean(double businessYearRate, double housingFundYearRate) {
        this.businessYearRate = businessYearRate;
        this.housingFundYearRate = housingFundYearRate;
    }
}
