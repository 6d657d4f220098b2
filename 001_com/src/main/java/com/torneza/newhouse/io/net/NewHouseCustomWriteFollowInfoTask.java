/*
 * Writes a follow-up entry for a customer through NewHouseLinkApi.setCustomFollowInfo and returns
 * the BaseResultInfo result. Only the listener goes to the base task. The request is kept solely
 * in mRequest and is read when doInBackground runs.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.model.request.NewHouseCustomFollowInfoRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

/***
 * 跟进
 *
 */
public class NewHouseCustomWriteFollowInfoTask extends BaseAsyncTask<BaseResultInfo> {

	private NewHouseCustomFollowInfoRequest mRequest;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomWriteFollowInfoTask(NewHouseCustomFollowInfoRequest request, OnPostResultListener<BaseResultInfo> resultListener) {
		super(resultListener);
		this.mRequest = request;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo request = null;
		try {
			// Despite its name, the local request holds the response. Any Exception is swallowed
			// silently, so it stays null.
			request = new NewHouseLinkApi().setCustomFollowInfo(mRequest);
		} catch (Exception e) {
		}
		return request;
	}
}
