/*
 * Rate tables from the server, keyed by loan years for each loan kind, plus a description string.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.Map;

/**
 * 利率表
 */
public class LoanRateInfo {
    /**
     * 1 商业贷款 Map(1-贷款年数，2-贷款利率)
     * 2 公积金 Map(1-贷款年数，2-贷款利率)
     */
    public Map<Integer, Double> commercial;
    /**
     * Same years-to-rate shape as commercial. Look up each year count with containsKey or a null
     * check.
     */
    public Map<Integer, Double> fund;
    public String desc;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
