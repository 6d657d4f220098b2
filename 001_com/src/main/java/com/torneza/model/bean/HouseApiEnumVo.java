/*
 * A code with its description and a subList of the same type, so the entries form a tree.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * code + desc
 */
public class HouseApiEnumVo implements Serializable {

	private static final long serialVersionUID = -5748782386733121603L;

	public String code;

	public String desc;

	public List<HouseApiEnumVo> subList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
