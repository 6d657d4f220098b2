/*
 * Holds two Integer-to-Double maps, commercial and fund, plus a description text.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

import java.util.Map;

public class LoanRateInfo {
	public Map<Integer,Double> commercial;//商贷（月）
	public Map<Integer,Double> fund;//公积金（月）
	public String desc;//描述文案

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
