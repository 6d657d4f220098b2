/*
 * Writes a remark for a customer through NewHouseLinkApi.setCustomRemark and returns the
 * BaseResultInfo result. Only the listener goes to the base task. The remark request is kept
 * solely in mRequest and is used when doInBackground runs.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseCustomRemarkRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

/***
 * 写备注
 *
 */
public class NewHouseCustomWriteRemarkTask extends BaseAsyncTask<BaseResultInfo> {

	private NewHouseCustomRemarkRequest mRequest;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomWriteRemarkTask(NewHouseCustomRemarkRequest request, OnPostResultListener<BaseResultInfo> resultListener) {
		super(resultListener);
		this.mRequest = request;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo request = null;
		try {
			// The local request holds the response, not a request. An Exception is swallowed
			// without logging, so null is returned.
			request = new NewHouseLinkApi().setCustomRemark(mRequest);
		} catch (Exception e) {
		}
		return request;
	}
}
