package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

public class PushSettingVo {
	public boolean sound;
	public boolean shake;
	public boolean autoReply;
	public String replyContent;
	/**
	 * Boxed, so replyWait is null when unset; the booleans read false.
	 */
	public Integer replyWait;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
