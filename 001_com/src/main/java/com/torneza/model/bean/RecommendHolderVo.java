/*
 * Plain holder for a recommended person: name, phone, remark, photo, code, grade, organisation,
 * ucid, and two free-text ability and hold-info fields, all strings.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class RecommendHolderVo {
	/**
	 * 姓名
	 */
	public String name;
	/**
	 * 手机号
	 */
	public String phone;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 照片
	 */
	public String photo;
	/**
	 * 代码
	 */
	public String code;

	/**
	 * 渠道编号
	 */
	public String grade;
	/**
	 * 机构名称
	 */
	public String orgName;
	/**
	 * ucid
	 */
	public String ucid;
	/**
	 * 经纪人能力
	 */
	public String sellerAbility;
	/**
	 * 来访保有信息
	 */
	public String capacityHoldInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
