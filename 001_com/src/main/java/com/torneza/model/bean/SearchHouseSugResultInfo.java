/*
 * Wraps one list of SearchTipInfoVo entries in the voList field.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class SearchHouseSugResultInfo {
	
	public List<SearchTipInfoVo> voList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
