/*
 * Holds one report history entry for a customer at a residential block, with record and arrive
 * times, a status code and contact numbers.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class ReportHistoryItem implements Serializable {

	public String resblockName;
	public String districtName;
	public String customer;
	public String customerId;
	public long recordTime;
	public long arriveTime;
	public int status; // 1 即将失效，2报备失效，3报备无效
	/**
	 * Reuses the private customer bean's phone wrapper, so each number carries its own enable
	 * flag.
	 */
	public List<NewHousePrivateCustomerBean.PhoneWrap> phoneList; // 电话号码
	public String backPhone; // 备用号码
	/**
	 * Starts at 1, as backupPhoneIsEnable does in the private customer bean.
	 */
	public int backPhoneIsEnable = 1; // 备用号码状态
	public String buildType; // 住宅类型
	public String buildTypeName;
	public String disableReason;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
