/*
 * Gathers one customer for display: identity, broker name, buy-or-rent type, tags, showing info,
 * demands, phones, remark, attention and data flags, rate, delegation and servicing times, the
 * linkman and decryption data. Writing it with Java serialization fails at runtime unless every
 * nested type is Serializable.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;
import com.torneza.im.ui.customer.model.bean.RemarkInfoVo;
import com.torneza.im.ui.customer.model.bean.UnscrambleVo;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoVo implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;

	public String uid;
	public String id;
	public String brokerName;//经纪人名字
	public String name;
	public int buyOrRent;//买或租类型
	public List<String> tags;//标签
	public CustomerShowInfoVo customerShowInfo;//客户带看内容
	public List<CustomerDemandInfoVo> demandInfoList;//客户需求
	public List<PhoneInfoVo> phoneInfoList;//电话
	public RemarkInfoVo remarkInfo;//客户留言
	public boolean isLj;//链家客户
	public boolean isAttention;
	public boolean isNoData;
	public int rate;
	public long delegateTime;//委托时间
	public long servicingTime;//带看时间
	public LinkmanInfoVo linkmanInfoVo;//联系人
	public UnscrambleVo unscrambleVo;//客户解密

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
