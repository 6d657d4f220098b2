/*
 * Holds a phone number, a company name, good and bad review counts, the current rating action, a
 * reason and a has-mark flag.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class VocationDetailVo {
	
	public String phone;
    public String companyName;
    public int agreeNums;// 好評件數
    public int opposeNums;//差評件數
    public int actionType; // 0-未评价 1-好评 2-差评
	public String description;//标记原因

	public boolean hasMark;//是否有转单标记和其他标记

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
