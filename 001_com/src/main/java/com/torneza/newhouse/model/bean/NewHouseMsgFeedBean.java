package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 新房未读信息bean
 */
public class NewHouseMsgFeedBean {

	public String content;// 小区名称、开盘时间、均价
	public String customerId;// 客户id
	/**
	 * Plain int, so an unset status reads 0, which is neither listed code.
	 */
	public int customerStatus;// 客户状态（1:买方 2:租房）
	public long happenDate;// 时间(时间毫秒)
	public String processStatus;// 文描：建议带看,已带看,已取消,已预约,已转签,已牌价

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
