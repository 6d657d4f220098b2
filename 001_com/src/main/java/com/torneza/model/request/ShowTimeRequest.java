/*
 * Plain fields set directly by callers; type defaults to 0, and both strings to null.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

public class ShowTimeRequest {
	public String customerId;
	public int type;
	public String startTime;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
