/*
 * Serializable holder for a follow-up note linked to a register id and a customer id.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomFollowInfoRequest implements Serializable{
	public String registerId;
	public String content;
	public String customerId;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomFollowInfoRequest() {
		super();
	}

	/**
	 * Sets only registerId; content and customerId stay null until they are assigned directly.
	 */
	public NewHouseCustomFollowInfoRequest(String registerId) {
		super();
		this.registerId = registerId;
	}

}
