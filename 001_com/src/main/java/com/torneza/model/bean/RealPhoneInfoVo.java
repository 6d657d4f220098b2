/*
 * Holds two lists of phone numbers, one for owners and one for linkmen.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class RealPhoneInfoVo {
	
	public List<String> ownerPhones;
	
	public List<String> linkmanPhones;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
