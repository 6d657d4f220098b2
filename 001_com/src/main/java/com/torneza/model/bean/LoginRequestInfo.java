/*
 * Carries one channel string, set through the only constructor and public afterwards.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class LoginRequestInfo {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public LoginRequestInfo(String channel) {
		this.channel = channel;
	}
	public String channel;
}
