/*
 * Holds one private new-house customer, with contact phones, a backup number and maintenance
 * timings. update copies the phone list and name from a detail record. trans builds a
 * ReportRequestInfo that carries the customer id, the name, each listed phone and then the backup
 * number.
 */
package com.torneza.newhouse.model.bean;

import com.torneza.model.bean.ReportRequestInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHousePrivateCustomerBean implements Serializable {

	public int sex;
	public String name;
	public int intention;
	public String processStateTag;
	public String[] tags;
	public int selected;
	public NewHouseCustomerDemandInfoVo demandInfo;
	public String customerId;

	public List<PhoneWrap> phoneList; // 客户联系方式
	public String backupName;
	public String backupPhone; // 备用号码
	public int backupPhoneIsEnable = 1; // 备用号码启用状态

	public long entrustTime; // 新增时间
	public long lastMaintainTime; // 上次维护时间
	public int leftTempUnfollowDay; // 距离进入公客的天数
	public int notMaintainDay; // 未维护天数

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void update(NewHouseCustomerDetailVo info) {

		if (info != null) {
			// A null phone list in the detail keeps the current list, but the name is always
			// overwritten, even with null.
			if (info.phoneList != null) {
				phoneList = info.phoneList;
			}
			this.name = info.name;
		}
	}

	public static class PhoneWrap implements Serializable {
		public PhoneWrap(String ph) {
			phone = ph;
		}

		/**
		 * Starts at 1, the same default as backupPhoneIsEnable on the outer bean.
		 */
		public int is_enable = 1;
		public String phone;

		// Never runs; only keeps a reference to Hack.
		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * 转化成报备客户
	 * 
	 * @return ReportRequestInfo
	 */
	public ReportRequestInfo trans() {
		ReportRequestInfo rr = new ReportRequestInfo();
		// 客户信息
		// 客户编号
		rr.customerId = customerId;
		// 姓名
		rr.name = name;
		// 手机号
		if ((phoneList != null && phoneList.size() > 0) || StringUtil.isNotEmpty(backupPhone)) {
			// phones stays null when there is no listed phone and no backup number. For example,
			// two listed phones plus a backup give a list of three, with the backup last.
			rr.phones = new ArrayList<String>();
			if (phoneList != null) {
				for (PhoneWrap phoneWrap : phoneList) {
					rr.phones.add(phoneWrap.phone);
				}
			}
			if (StringUtil.isNotEmpty(backupPhone)) {
				rr.phones.add(backupPhone);
			}
		}

		return rr;
	}
}
