/*
 * Lists follow-up records for a house, one row each, showing creator name, role, date, text and a
 * pinned marker. Each row's background and margins depend on its place in the list, so the rows
 * form one bordered block. Row views are reused through a tag-stored ItemHolder.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.HouseFollowVo;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.DensityUtil;
import com.torneza.util.UIUtils;

/**
 * 房源跟进列表
 */
public class  HouseFollowAdapter extends BaseListAdapter<HouseFollowVo>{

	public HouseFollowAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_house_follow_up_list_view, parent,false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		HouseFollowVo item = getItem(position);
		// Every field is set on each call, so a recycled row shows no text left from the item it
		// held before.
		holder.tv_name.setText(item.creatorName);
		holder.tv_timestamp.setText(item.createDate);
		holder.tv_content.setText(item.followContent);
		holder.tv_holder.setText(item.creatorRole);
		// INVISIBLE rather than GONE keeps the marker's space, so rows with and without onTop keep
		// the same layout.
		if(item.onTop){
			holder.tv_top.setVisibility(View.VISIBLE);
		}else{
			holder.tv_top.setVisibility(View.INVISIBLE);
		}
	
		// New params on each call stop the margins of an earlier binding from carrying over to a
		// recycled row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A lone row gets bg_content with margin_18 above and below and margin_13 at the sides;
		// otherwise row 0 gets the top piece and top margin, the last row gets the bottom piece
		// and bottom margin, and the rows between get the middle piece, so with 4 rows, rows 1 and
		// 2 are middle rows.
		if (this.getCount() == 1) {
			holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));  
		} else if (position == 0) {
			holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);  
		} else if (position == getCount() - 1) {
			holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
			// 负的上边距使边框与上一项重叠
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));  
		} else {
			holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
			// 负的上边距使边框与上一项重叠
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);  
		}
		holder.ll_wrapper.setLayoutParams(params);
		return convertView;
		
	}
	
    //===============================================================
    //                      inner class
    //===============================================================
	private static class ItemHolder {
		public MyTextView tv_name;
		public MyTextView tv_holder;
		public MyTextView tv_top;
		public MyTextView tv_timestamp;
		public MyTextView tv_content;
		public LinearLayout ll_wrapper;

		public ItemHolder(View convertView) {
			tv_name = (MyTextView) convertView.findViewById(R.id.tv_name);
			tv_holder = (MyTextView) convertView.findViewById(R.id.tv_holder);
			tv_top = (MyTextView) convertView.findViewById(R.id.tv_top);
			tv_timestamp = (MyTextView) convertView.findViewById(R.id.tv_timestamp);
			tv_content = (MyTextView) convertView.findViewById(R.id.tv_content);
			ll_wrapper = (LinearLayout) convertView.findViewById(R.id.ll_wrapper);
		}

	}
}
