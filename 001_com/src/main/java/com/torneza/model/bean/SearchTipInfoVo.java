/*
 * Serializable search tip: display text, a tip id string, a house count kept as a string, and
 * district, circle and block names.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 搜索tip
 */
public class SearchTipInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String text;
	
	public String tipUnionIds;
	
	public String houseCount;
	
	public String districtName;
	
	public String bizcircleName;
	
	public String resblockName;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
