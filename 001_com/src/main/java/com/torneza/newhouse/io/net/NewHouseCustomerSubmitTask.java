/*
 * Submits new-house customer data, held as one String, through
 * NewHouseLinkApi.getNewHouseCustomerSubmitData and returns its BaseResultInfo. The same String is
 * also handed to the base task's two-argument constructor.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseCustomerSubmitTask extends BaseAsyncTask<BaseResultInfo> {

	private String requestInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public NewHouseCustomerSubmitTask(String requestInfo, OnPostResultListener<BaseResultInfo> resultListener) {
		super(requestInfo, resultListener);
		this.requestInfo = requestInfo;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo result = null;
		try {
			// An Exception here is printed and becomes a null result. The url arguments are
			// unused.
			result = new NewHouseLinkApi().getNewHouseCustomerSubmitData(requestInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
