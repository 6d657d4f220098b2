/*
 * Sends a NewHouseDetailGuanZhuRequest to NewHouseLinkApi.doNewHouseGuanZhuLouPan and returns the
 * resulting BaseResultInfo. The constructor passes the request to the base task and also keeps it
 * in mRequest for that call.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.request.NewHouseDetailGuanZhuRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseGuanZhuLouPanTask extends BaseAsyncTask<BaseResultInfo> {

	private NewHouseDetailGuanZhuRequest mRequest;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseGuanZhuLouPanTask(NewHouseDetailGuanZhuRequest request, OnPostResultListener<BaseResultInfo> resultListener) {
		super(request, resultListener);
		mRequest = request;
	}

	@Override
	protected BaseResultInfo doInBackground(String... url) {
		BaseResultInfo responseBean = null;
		try {
			// A thrown Exception is ignored without any trace, which leaves responseBean null. The
			// url arguments are never used.
			responseBean = new NewHouseLinkApi().doNewHouseGuanZhuLouPan(mRequest);
		} catch (Exception e) {
			
		}
		return responseBean;
	}

}
