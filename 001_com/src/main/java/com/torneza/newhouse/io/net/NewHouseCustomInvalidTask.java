/*
 * Marks a new-house customer as invalid by passing the stored request to
 * NewHouseLinkApi.setCustomInvalid and returning its BaseResultInfo. The constructor gives the
 * request to the base task and also keeps it in mRequestInfo for that call.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomInvalidRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseCustomInvalidTask extends BaseAsyncTask<BaseResultInfo> {

	private NewHouseCustomInvalidRequest mRequestInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomInvalidTask(NewHouseCustomInvalidRequest requestInfo, OnPostResultListener<BaseResultInfo> resultListener) {
		super(requestInfo, resultListener);
		mRequestInfo = requestInfo;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo responseBean = null;
		try {
			// Any Exception here is dropped without a trace, so responseBean stays null. The url
			// arguments are not used.
			responseBean = new NewHouseLinkApi().setCustomInvalid(mRequestInfo);
		} catch (Exception e) {
			
		}
		return responseBean;
	}

}
