/*
 * Generic reply holding a success flag and a message.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class CommonResultVo {
	public String message;
	public boolean success;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
