/*
 * Adds change notification to a BaseListAdapter: each notifyDataSetChanged also calls the
 * registered OnDataChangedListener, which is how a FullListView rebuilds its rows.
 */
package com.torneza.im.view.fulllist;

import android.content.Context;

import com.torneza.adapter.BaseListAdapter;
import com.cydetec.nuwa.Hack;

/**
 * 基于BaseListAdapter的FullAdapter，数据变化时通知FullListView
 */
public abstract class BaseFullListAdapter<D> extends BaseListAdapter<D> implements FullAdapter {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseFullListAdapter(Context context) {
		super(context);
	}
	
	private OnDataChangedListener mOnDataChangedListener;
	
	@Override
	public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
		mOnDataChangedListener = onDataChangedListener;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The superclass notification runs first, then the single listener, if one is set.
		super.notifyDataSetChanged();
		if(mOnDataChangedListener != null) {
			mOnDataChangedListener.onDataChanged();
		}
	}
}
