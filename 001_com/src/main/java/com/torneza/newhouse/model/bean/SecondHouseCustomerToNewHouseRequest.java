package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 二手房添加报备请求参数
 * 
 */
public class SecondHouseCustomerToNewHouseRequest implements Serializable {

	/**
	 * Boxed customerId and type stay null when unset; isRetain reads false.
	 */
	public Long customerId;
	public boolean isRetain;// 是否保留
	public Integer type; // type为-1时表示添加报备时需要有效的报备权限

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
