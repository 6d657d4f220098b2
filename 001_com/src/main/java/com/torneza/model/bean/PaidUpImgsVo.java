/*
 * Serializable wrapper that holds one list of PaidUpImgVo entries in voList.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class PaidUpImgsVo implements Serializable{
	
	public List<PaidUpImgVo> voList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
