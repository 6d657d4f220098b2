/*
 * Fetches the customer query tag list from NewHouseLinkApi.getNewHouseCustomerQueryTagData.
 * Because that call takes no input, the constructor only forwards the listener.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseGetTagsListResult;
import com.cydetec.nuwa.Hack;

public class NewHouseGetCustomerTagsTask extends BaseAsyncTask<NewHouseGetTagsListResult> {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public NewHouseGetCustomerTagsTask(OnPostResultListener<NewHouseGetTagsListResult> resultListener) {
		super(resultListener);
	}

	@Override
	protected NewHouseGetTagsListResult doInBackground(String... url) {
		NewHouseGetTagsListResult responseBean = null;
		try {
			// On any Exception the trace is printed and the task returns null. The url arguments
			// play no part.
			responseBean = new NewHouseLinkApi().getNewHouseCustomerQueryTagData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseBean;
	}

}
