/*
 * Fetches a new-house customer's details by passing the stored request and a come-from code to
 * NewHouseLinkApi.getCustomerInfoVo, then returns the response. The constructor gives the request
 * to the base task and also keeps it here. The come-from code stays 0 unless setmComeFrom is
 * called before doInBackground reads it.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomDetailRequest;
import com.torneza.newhouse.model.response.NewHouseCustomDetailResponse;
import com.cydetec.nuwa.Hack;

/**
 * 新房客户详情
 */
public class NewHouseCustomDetailTask extends BaseAsyncTask<NewHouseCustomDetailResponse> {

	private NewHouseCustomDetailRequest requestInfo;
	private int mComeFrom;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomDetailTask(NewHouseCustomDetailRequest requestInfo, OnPostResultListener<NewHouseCustomDetailResponse> resultListener) {
		super(requestInfo, resultListener);
		this.requestInfo = requestInfo;
	}
	
	public void setmComeFrom(int comefrom){
		this.mComeFrom = comefrom;
	}

	@Override
	protected NewHouseCustomDetailResponse doInBackground(String... url) {
		NewHouseCustomDetailResponse result = null;
		try {
			// If this call throws any Exception, the stack trace is printed and the method returns
			// null. The url arguments are never read.
			result = new NewHouseLinkApi().getCustomerInfoVo(requestInfo, mComeFrom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
