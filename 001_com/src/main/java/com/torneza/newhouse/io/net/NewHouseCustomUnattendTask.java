/*
 * Sends an unattend request for a new-house customer to NewHouseLinkApi.setCustomUnattend and
 * returns its BaseResultInfo. The constructor gives the request to the base task and also keeps it
 * in mRequestInfo for that call.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomUnattendRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseCustomUnattendTask extends BaseAsyncTask<BaseResultInfo> {

	private NewHouseCustomUnattendRequest mRequestInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomUnattendTask(NewHouseCustomUnattendRequest requestInfo, OnPostResultListener<BaseResultInfo> resultListener) {
		super(requestInfo, resultListener);
		mRequestInfo = requestInfo;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo responseBean = null;
		try {
			// Any Exception is dropped without a trace, which leaves responseBean null. The url
			// arguments are not read.
			responseBean = new NewHouseLinkApi().setCustomUnattend(mRequestInfo);
		} catch (Exception e) {
			
		}
		return responseBean;
	}

}
