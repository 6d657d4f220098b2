package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseSubwayVo implements Serializable {

	/**
	 * All three fields are Strings and null until set.
	 */
	public String id;
	public String name;
	public String baiduId;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
