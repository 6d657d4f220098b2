package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseImageVo implements Serializable{
	/**
	 * Ids are Strings here; every field is null until set.
	 */
	public String id;
	public String typeId;
	public String typeName;
	public String imageUrl;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
