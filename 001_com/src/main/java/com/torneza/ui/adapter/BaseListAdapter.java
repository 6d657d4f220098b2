/*
 * A list adapter that keeps its items in its own list, mInfos, rather than in ArrayAdapter's
 * storage; getCount and getItem read only that list. Subclasses build rows in getView, and
 * setDatas swaps the list and redraws. Two helpers adjust row dividers by comparing a position
 * with getCount.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.torneza.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 列表框基类适配器
 */
public abstract class BaseListAdapter<D> extends ArrayAdapter<D> {

	private List<D> mInfos = new ArrayList<D>();

    protected Context context;
    
	protected LayoutInflater mInflater;

	public BaseListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public D getItem(int position) {
		// Returns null for a null or empty list or a position past the end, instead of throwing.
		return mInfos == null || mInfos.isEmpty() || position >= mInfos.size() ? null : mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up after the next notify.
	 */
	public void setDatas(List<D> infos) {
		mInfos = infos;
		this.notifyDataSetChanged();
	}

	public List<D> getDatas() {
	    return mInfos;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 隐藏无用分割线
     * @param v
     */
    public void hideLastPositionView(int position, View v) {
        // Hides the divider under the last row and shows it on every other row.
        v.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 分割线适配
     * @param position
     * @param v
     */
    public void lastPositionDividerFull(int position, View v , int leftMargin) {
        // The divider is 0.6dp high: it spans the full width on the last row and is indented by
        // leftMargin pixels on the other rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 0.6f));
        if (position == getCount() - 1)
            params.setMargins(0, 0, 0, 0);
        else {
            params.setMargins(leftMargin, 0, 0, 0);
        }
        v.setLayoutParams(params);
    }
}
