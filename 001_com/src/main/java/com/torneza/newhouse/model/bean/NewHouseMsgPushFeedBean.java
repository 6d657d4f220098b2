package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 新房未读信息基础数据
 */
public class NewHouseMsgPushFeedBean {
	public NewHouseMsgFeedBean NewHousemsgFeedBean;// 当前最后一条未读信息实体
	public long time;// 时间(最新一条未读信息时间)
	/**
	 * Nothing here keeps unReadNum equal to unReadNumBuy plus unReadNumRent; each is set on its
	 * own.
	 */
	public int unReadNum;// 未读数量
	public int unReadNumBuy;// 买房未读数量
	public int unReadNumRent;// 租房未读数量

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
