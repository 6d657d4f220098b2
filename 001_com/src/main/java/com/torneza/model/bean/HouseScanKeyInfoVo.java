/*
 * Flat summary of a house with address, price, area, room text, status, delType and holder fields,
 * without logic.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class HouseScanKeyInfoVo {

	public String address;
	public int delType;
	public String holderId;
	public String holderName;
	public double price;
	public String room;
	public int status;
	public double area;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
