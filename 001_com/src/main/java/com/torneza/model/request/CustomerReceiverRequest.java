/*
 * Plain fields with no constructor; limit and offset default to 0, and formData to null.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

public class CustomerReceiverRequest {

	public int limit;
	public int offset;
	public String formData;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
