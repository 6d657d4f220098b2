/*
 * Plain holder of a rate map keyed by integer, with a description.
 */
package com.torneza.im.ui.calculator.model;

import java.util.Map;

public class LoanRateInfo {
	public Map<Integer, Double> rate;
	public String desc;
}
