/*
 * Standalone FullAdapter over a List: setData stores the list and notifies the listener, and
 * subclasses build each row through the three-argument getView.
 */
package com.torneza.im.view.fulllist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;

import java.util.List;

public abstract class FullListAdapter<D> implements FullAdapter{

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private OnDataChangedListener mOnDataChangedListener;
	
	public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
		mOnDataChangedListener = onDataChangedListener;
	}
	
	protected LayoutInflater mInflate;
	protected Context mContext;
	protected List<D> mInfos;

	/**
	 * Only the registered listener is told; no other observers exist here, and a null listener
	 * makes this a no-op.
	 */
	public void notifyDataSetChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onDataChanged();
		}
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setData(List<D> list) {
		// The list is stored as given, so later changes to it show only after another
		// notifyDataSetChanged.
		this.mInfos = list;
		notifyDataSetChanged();
	}

	public List<D> getData() {
		return mInfos;
	}

	public FullListAdapter(Context context) {
		this.mContext = context;
		this.mInflate = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	/**
	 * Returns null when no data is set; an out-of-range position fails in List.get.
	 */
	public D getItem(int position) {
		return mInfos == null ? null : mInfos.get(position);
	}


	/**
	 * Resolves the item for the position and hands it to the subclass. convertView is ignored, so
	 * a new view is built for every row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final D o = getItem(position);
		return getView(parent, position, o);
	}

	public abstract View getView(ViewGroup parent, int position, D info);

	/**
	 * Unchecked cast to the caller's expected View type; a mismatched id type fails at the
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T findViewById(View parent,int id){
		return (T) parent.findViewById(id);
	}
}
