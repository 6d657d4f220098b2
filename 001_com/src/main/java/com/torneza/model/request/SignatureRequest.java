/*
 * Holds member ids, a conversation id and an action, all set once by the constructor.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

public class SignatureRequest {

	public String memberIds;
	public String convId;
	public String action;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Arguments are stored unchecked, so a null argument leaves its field null.
	 */
	public SignatureRequest(String memberIds, String convId, String action) {
		super();
		this.memberIds = memberIds;
		this.convId = convId;
		this.action = action;
	}

}
