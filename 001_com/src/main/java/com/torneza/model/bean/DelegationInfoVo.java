/*
 * Holds one delegation's type, deadline, deposit, price, time, images and remark. delegateType is
 * text such as "1" for exclusive, so compare it as a string, not as an int.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class DelegationInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	/**
	 * 委托类型 1:独家  2:钥匙  3:除独家、钥匙外的委托
	 */
	public String delegateType;
	public String deadLineTime;
	public String deadLineType;
	public float depositPrice;
	public List<String> imgs;

	/**
	 * 委托价格
	 */
	public float price;

	/**
	 * 委托时间
	 */
	public long time;

	public String remark;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
