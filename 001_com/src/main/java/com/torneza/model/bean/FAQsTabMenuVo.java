/*
 * Holds the two menu trees for the FAQ tab: one used for filtering and one for ordering.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class FAQsTabMenuVo implements Serializable {

	/**
	 * 过滤List
	 */
	public List<FAQsMenuVo> filtrates;
	/**
	 * 排序List
	 */
	public List<FAQsMenuVo> orders;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
