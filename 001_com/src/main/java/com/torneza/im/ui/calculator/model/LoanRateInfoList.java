/*
 * Serializable container of two rate lists, commercial and fund, each made of LoanRateInfo
 * entries.
 */
package com.torneza.im.ui.calculator.model;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款利率
 */
public class LoanRateInfoList implements Serializable{
    private static final long serialVersionUID = 1L;
	public List<LoanRateInfo> commercial;
	public List<LoanRateInfo> fund;
}
