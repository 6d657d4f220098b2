/*
 * Holds one row of the chat home list as public fields that callers read and write directly. It is
 * Serializable with a fixed serialVersionUID of 1, so stored forms stay compatible only while that
 * value is unchanged.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 聊天首页数据
 */
public class ChatPersonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;// contact_name
	public String avastarPath;// contact_picture
	public String ucid;
	public String convid;
	public int chatStatus;
	public int usertype; // 0=经纪人；1=楼盘
	public String remark;
	public int messageType;
	public int unreadCount;// 代表是消息未读数量
	public int msgStatus;// 消息状态
	public int userStatus;// 0用户正常，1用户离职
    public String orgName; // 机构名称
    public String sex;  //用户性别
    public long 	timestamp; // 用时间戳
    public String content; // 最后消息的内容
    public String msgFrom;
    public int draftType;   //草稿类型
    public String draftContent; //草稿内容
    public long draftTime;      //草稿时间:毫秒
    public String tarUrl;       //营销标签

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatPersonBean() {
	}

	/**
	 * Sets only the seven contact fields. Counts, timestamps, message and draft fields keep their
	 * defaults of 0 or null until they are assigned.
	 */
	public ChatPersonBean(String name, String avastarPath,
			String ucid, String convid, int chatStatus, int usertype, String remark) {
		this.name = name;
		this.avastarPath = avastarPath;
		this.ucid = ucid;
		this.convid = convid;
		this.chatStatus = chatStatus;
		this.usertype = usertype;
		this.remark = remark;
	}

	/**
	 * Reports only unreadCount, timestamp and content, so beans for different contacts can print
	 * the same text.
	 */
	@Override
	public String toString() {
		return "ChatPersonBean{" +
				"unreadCount=" + unreadCount +
				", timestamp=" + timestamp +
				", content='" + content + '\'' +
				'}';
	}
}
