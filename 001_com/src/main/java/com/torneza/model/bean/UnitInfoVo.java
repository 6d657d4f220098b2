/*
 * Holds a building unit's id and name as plain strings.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class UnitInfoVo {
	
	/**
	 * 楼栋id
	 */
	public String id;

	/**
	 * 楼栋单元名
	 */
    public String name;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
