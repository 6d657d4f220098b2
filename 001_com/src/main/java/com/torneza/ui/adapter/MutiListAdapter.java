/*
 * Shows a list of strings, drawn trimmed, and colors each item green when it appears in the
 * current selection list and mid black otherwise. Items come from the base list through getItem;
 * setCurrentItems replaces the selection and redraws the rows.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

public class MutiListAdapter extends BaseListAdapter<String> {
	private List<String> mCurrentItems;

	public MutiListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Keeps the list by reference; passing null clears every highlight.
	 */
	public void setCurrentItems(List<String> currentItems){
		mCurrentItems = currentItems;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_base_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		String item = getItem(position);
		holder.tv_item.setText(Tools.trim(item));
		// The trimmed text is what gets looked up, so selection entries must be trimmed to match;
		// for example, " Red " matches "Red". Both branches set a color, so recycled rows never
		// keep an old color.
		if (mCurrentItems != null && mCurrentItems.contains(Tools.trim(item))) {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_green));
		} else {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_mid_black));
		}
		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_item;

		public ItemHolder(View view) {
			tv_item = (TextView) view.findViewById(R.id.tv_item);
		}
	}

}
