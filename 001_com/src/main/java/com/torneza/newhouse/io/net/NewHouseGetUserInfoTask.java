/*
 * Looks up a user's personal info by phone number. NewHouseUriUtils.getNewHouseInfo turns the
 * phone into the argument for NewHouseLinkApi.getNewHouseUserInfo, whose response is returned.
 * Only the listener goes to the base task.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.cydetec.nuwa.Hack;

/***
 * 获取用户个人信息
 *
 */
public class NewHouseGetUserInfoTask extends BaseAsyncTask<NewHouseReportUserResponse> {

	private String phone;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseGetUserInfoTask(String phone, OnPostResultListener<NewHouseReportUserResponse> listener) {
		super(listener);
		this.phone = phone;
	}

	@Override
	protected NewHouseReportUserResponse doInBackground(String... url) {
		NewHouseReportUserResponse response = null;
		try {
			// An Exception from either call is swallowed silently, so the task returns null. The
			// url arguments are not read.
			response = new NewHouseLinkApi().getNewHouseUserInfo(NewHouseUriUtils.getNewHouseInfo(phone));
		} catch (Exception e) {
			
		}
		return response;
	}

}
