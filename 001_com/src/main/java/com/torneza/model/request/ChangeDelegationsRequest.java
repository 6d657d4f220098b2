/*
 * Holds the four strings of a request that applies an action to a delegation, each stored exactly
 * as given.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

public class ChangeDelegationsRequest {
	public String delegationId;
	public String action;
	public String houseCode;
	public String reason;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Parameter names differ from the field names (house_code fills houseCode); no value is
	 * checked, so nulls pass through.
	 */
	public ChangeDelegationsRequest(String delegationsid, String action,
			String house_code, String reason) {
		super();
		this.delegationId = delegationsid;
		this.action = action;
		this.houseCode = house_code;
		this.reason = reason;
	}

}
