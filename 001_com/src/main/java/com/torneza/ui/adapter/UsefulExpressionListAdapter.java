/*
 * Lists saved phrases with an edit mode: outside it a row shows only the phrase, inside it each
 * row also shows a selection icon and an edit button, and selected rows are tinted. Selection
 * lives in each item's isSelected flag and the mode in isEdit, toggled by setEdit. Edit-button
 * taps go to the listener given at construction, with the position, the item and the tapped view.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.UsefulExpressionInfo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class UsefulExpressionListAdapter extends BaseListAdapter<UsefulExpressionInfo> {
	private OnItemClickListener<UsefulExpressionInfo> mItemClickListener;
	private boolean isEdit;

	public UsefulExpressionListAdapter(Context mContext,
			OnItemClickListener<UsefulExpressionInfo> itemClickListener) {
		super(mContext);
		this.mItemClickListener = itemClickListener;
	}
	
	/**
	 * Notifies the list so every visible row rebinds in the new mode.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_useful_expression_list_item, parent,
					false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		final UsefulExpressionInfo item = getItem(position);

		// The icon follows isSelected even while hidden, so it is already correct when edit mode
		// shows it.
		holder.iv_selected.setImageResource(item.isSelected ? R.drawable.cb_checked : R.drawable.cb_unchecked);
		
        holder.tv_content.setText(Tools.trim(item.phrase));
		
        holder.iv_edit.setOnClickListener(new MyOnClickListener(position, item));
        
        // Hands the row position, its divider and the margin_15 dimension to the base-class
        // helper.
        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin_15));
        
        // Both branches set background and visibility, so a recycled row never keeps the other
        // mode's look.
        if (isEdit) {
			holder.ll_item.setBackgroundResource(item.isSelected ? R.color.item_selected : R.drawable.list_item_selector);
			holder.iv_selected.setVisibility(View.VISIBLE);
			holder.iv_edit.setVisibility(View.VISIBLE);
		}else {
			holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
			holder.iv_selected.setVisibility(View.GONE);
			holder.iv_edit.setVisibility(View.GONE);
		}

        return convertView;
	}
	
	private static class ItemHolder {
		public LinearLayout ll_item;
		public ImageView iv_selected;
		public TextView tv_content;
		public ImageView iv_edit;
		public ImageView iv_divider;

		public ItemHolder(View view) {
			ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
			iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int position;
		private UsefulExpressionInfo item;

		public MyOnClickListener(int position, UsefulExpressionInfo house) {
			this.position = position;
			this.item = house;
		}

		@Override
		public void onClick(View v) {
			// A null listener makes the tap do nothing.
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(position, item, v);
			}
		}

	}
}
