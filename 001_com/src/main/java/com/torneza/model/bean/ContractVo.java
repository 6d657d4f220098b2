/*
 * Summary of one contract for list display. The STATES_* constants run from 0 for draft to 5 for
 * terminated, and the TYPE_* constants use 1 for sale and 2 for rent.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 合同VO
 */
public class ContractVo {

	/**
	 * 已签约的
	 */
	public static final int STATES_SEALED = 1;
	/**
	 * 成交
	 */
	public static final int STATES_SIGNED = 2;
	/**
	 * 变更
	 */
	public static final int STATES_CHANGE = 3;
	/**
	 * 作废
	 */
	public static final int STATES_INVALID = 4;
	/**
	 * 已解约
	 */
	public static final int STATES_BREAK = 5;
	/**
	 *  草稿
	 */
	public static final int STATES_DRAFT = 0;

	/**
	 * 出售
	 */
	public static final int TYPE_BUY = 1;

	/**
	 * 出租
	 */
	public static final int TYPE_RENT = 2;

	public String id;
	public int statusKey;
	public int delType;//是否是差异附件房源被删除  0：没有被删除1：已删除
	public String statusValue;
	public String houseAddress;
	public String contractNo;
	public String customerName;
	public String ownerName;
	/**
	 * totalPrice is a float, so fractional amounts such as 0.1 are stored inexactly.
	 */
	public float totalPrice;
	public String createdTime;

	public String houseImg;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
