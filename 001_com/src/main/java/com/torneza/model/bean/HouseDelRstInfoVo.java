package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class HouseDelRstInfoVo {

	/**
	 * 委托编号
	 */
	public String houseDelId;

	/**
	 * 委托 类型
	 */
	public int delType;

	/**
	 * 涉及钥匙/密码 二维码 url
	 */
	public String qrCodeUrl;

	/**
	 * 涉及钥匙/密码 备注
	 */
	public String desc;

	/**
	 * 创建人（手机）
	 */
	public String creatorName;

	/**
	 * 钥匙经纪人
	 */
	public String holderName;

	static {
		// Boolean.FALSE unboxes to false at run time, so this body never executes.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
