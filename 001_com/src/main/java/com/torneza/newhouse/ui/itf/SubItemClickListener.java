/*
 * Click listener tied to one list position and item: each click is reported to the analytics
 * bridge, then the position, item and clicked view go to an OnItemClickListener.
 */
package com.torneza.newhouse.ui.itf;

import android.view.View;

import com.torneza.itf.OnItemClickListener;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SubItemClickListener implements View.OnClickListener{

	public int mPosition;
	
	public Object mItem;
	
	public OnItemClickListener mItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SubItemClickListener(int position, Object item, OnItemClickListener listener) {
		mPosition = position;
		mItem = item;
		mItemClickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		// A null listener is allowed; the click is then only reported to analytics.
		if(mItemClickListener != null)
			mItemClickListener.onItemClick(mPosition, mItem, v);
	}

}
