/*
 * Web view fragment for business opportunities whose factory packs a resource id and a URL into
 * the fragment arguments for the base web view class.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.torneza.newhouse.ui.app.fragment.BaseWebViewFragment;
import com.cydetec.nuwa.Hack;

public class BusinessOpportunityWebviewFagment extends BaseWebViewFragment {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected WebViewClient initWebViewClient() {
		return null;
	}
	
	public static BaseWebViewFragment getInstance(int resid, String url) {
		BaseWebViewFragment fragment = new BusinessOpportunityWebviewFagment();
		Bundle mBundle = new Bundle();
		// The keys "id" and "url" are the contract with whatever reads these arguments.
		mBundle.putInt("id", resid);
		mBundle.putString("url", url);
		fragment.setArguments(mBundle);
		return fragment;
	}


}
