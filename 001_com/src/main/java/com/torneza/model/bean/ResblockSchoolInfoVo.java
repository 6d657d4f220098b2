/*
 * Serializable school record: name, alias, phone, address, features, enrolment limit and rule
 * text, followed by a short name and a list of middle-school names.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 学校信息
 *
 */
public class ResblockSchoolInfoVo implements Serializable{
	
	private static final long serialVersionUID = -1871225543309561258L;

	/**
	 * 中小学部分
	 */
	
	/**
	 * 学校名
	 */
	public String name;
	
	/**
	 * 学校别名
	 */
	public String alias;
	
	/**
	 * 电话
	 */
	public String phone;
	
	/**
	 * 地址
	 */
	public String addr;

	/**
	 * 特色
	 */
	public String schoolFeature;

	/**
	 * 招生数量限制
	 */
	public String countLimit;
	
	/**
	 * 中介规范
	 */
	public String careersRule;
	
	/**
	 * 初中部分
	 */
	
	/**
	 * 初中简称
	 */
	public String simpleName;
	
	/**
	 * 中学名称列表
	 */
	public List<String> midSchoolNameList;

	static {
		// Boolean.FALSE unboxes to false, so the print never runs and only a reference to Hack
		// remains.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
