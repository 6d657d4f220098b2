/*
 * Result of the phone check: existing, vocation and recommended phones, buy-or-rent entries keyed
 * and valued by Integer, and a permission code.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerAddCheckVo {
	public List<MapInfoVo<String, String>> existPhones;
	public List<MapInfoVo<String, String>> vocationPhones;
	public List<MapInfoVo<Integer, Integer>> buyOrRentCheck;
	public List<String> recommendedPhones;

	public int permissionCode;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
