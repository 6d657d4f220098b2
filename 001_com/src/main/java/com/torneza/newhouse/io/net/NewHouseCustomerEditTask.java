/*
 * Loads a new-house customer's editable data by calling NewHouseLinkApi.doNewHouseCustomerEdit
 * with the customer id given at construction. Only the listener goes to the base task, so the id
 * lives only in this class.
 */
package com.torneza.newhouse.io.net;

import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.NewHouseEditCustomerResponse;
import com.cydetec.nuwa.Hack;

/**
 * 编辑
 */
public class NewHouseCustomerEditTask extends BaseAsyncTask<NewHouseEditCustomerResponse> {

	private String customer_id;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHouseCustomerEditTask(String customer_id, OnPostResultListener<NewHouseEditCustomerResponse> resultListener) {
		super(resultListener);
		this.customer_id = customer_id;
	}

	@Override
	protected NewHouseEditCustomerResponse doInBackground(String... url) {
		NewHouseEditCustomerResponse result = null;
		try {
			// If the call throws an Exception, its trace is printed and null is returned. The url
			// arguments are ignored.
			result = new NewHouseLinkApi().doNewHouseCustomerEdit(customer_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
