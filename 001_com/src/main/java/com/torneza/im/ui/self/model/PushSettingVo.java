/*
 * Holds the message push settings: a master switch, sound, vibration, and an auto-reply with its
 * text and its delay in seconds.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PushSettingVo implements Serializable{
	/**
	 * AgentInfoVo parcels this object as a Serializable, and the fixed serialVersionUID keeps that
	 * written form readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public boolean status;                                  // 设置开关总状态(false关闭,true打开)
    public boolean sound;                                   // 声音
    public boolean shake;                                   // 震动
    public boolean autoReply;                               // 自动回复
    public String replyContent;                             // 自动回复内容
    public int replyWait;                                   // 自动回复时长(单位秒)

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
