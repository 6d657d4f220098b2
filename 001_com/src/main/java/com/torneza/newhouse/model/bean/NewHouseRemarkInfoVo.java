package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseRemarkInfoVo implements Serializable{
	
	public long time;
	/**
	 * Both is_self and time are primitives: an unset remark reads false and 0.
	 */
	public boolean is_self;
	public String managerName;
	public String remark;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
