/*
 * Holds a single string, ret, documented as the share link.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

public class InviteUrlBean {
	/**
	 * 分享连接
	 */
	public String ret;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
