/*
 * Holds the unit, building, complex and house names of an address, plus a total count and a count
 * for today.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 楼盘表返回信息
 */
public class HouseAddressVo {

	/**
	 * 单元信息
	 */
	public String unitName;

	/**
	 * 楼栋信息
	 */
	public String buildingName;

	/**
	 * 楼盘信息
	 */
	public String resblockName;

	/**
	 * 户号信息
	 */
	public String houseName;

	public int totalCount;
	public int todayCount;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
