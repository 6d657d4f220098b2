/*
 * Permission check result: permit says whether the action is allowed and reason explains a
 * refusal.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 核验省级钥匙经纪人是否有权限增加房源委托编号
 */
public class HolderCheckVo {
	/**
	 * 是否有权限
	 */
	public boolean permit;

	/**
	 * 无权限时的原因
	 */
	public String reason;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
