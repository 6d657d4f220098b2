package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseSPCustomerBean implements Serializable {

	public String name;
	/**
	 * Plain ints: an unset sex reads the same as the 0 code, and an unset intention reads 0,
	 * outside the listed 1 to 3.
	 */
	public int sex; // 1 男，0 女
	public int intention; // 意向度 1 3个月 2 半年 3 一年内
	public NewHouseCustomerDemandInfoVo demandInfo;// 需求列表
	public int inPoolDay;// 进入公客池的天数
	public String reason;
	public String customerId;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
