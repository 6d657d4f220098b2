package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewhouseReportUserBean implements Serializable {

	public String name;
	public String ucId;
	/**
	 * Unset flags read 0, the same as the listed 0 code.
	 */
	public int isAgent; // 1是  0否
	public int isAppUser; // 1是 0 否

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
