package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新房推荐
 */
public class NewHouseRecommandVo implements Serializable {
	public String recommandId;
	public Long pushTime;// 客户上传后台的时间（毫秒）
	public String phone; // 处理后的手机号
	public String realPhone;// 服务器返回的真实的电话号码
	public String source;// 推荐来源
	public String name;
	/**
	 * Boxed Integer and Long fields stay null when unset, so unboxing them without a check throws
	 * NullPointerException.
	 */
	public Integer sex; // 1 男，0 女
	public ArrayList<NewHouseCustomerDemandForm> demandInfo; // 需求列表
	public Integer state; // 客户状态 4 初次进入 5 添加电话 6 跟进录入 7 已跟进+已电话 8 已跟进+未电话 9 已电话+未跟进
	public String stateRemark;
	public Long uanswerTime; // 未接来电时间（毫秒）
	/**
	 * Plain int; reads 0 when unset.
	 */
	public int from;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
