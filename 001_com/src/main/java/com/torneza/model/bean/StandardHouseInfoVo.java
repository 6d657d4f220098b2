/*
 * Holds an id and a name string for one standard house.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class StandardHouseInfoVo{
	
	public String id;
	
	/**
	 * 全称
	 */
	public String name;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
