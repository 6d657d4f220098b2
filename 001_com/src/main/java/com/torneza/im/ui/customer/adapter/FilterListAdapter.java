/*
 * Draws string options for a filter list and marks the current choice by colour, background or
 * check icon, depending on flags fixed at construction and on the multi-select mode. getView first
 * resets each row to its defaults. It then applies the isThree and isRight layout rules, then the
 * current-position highlight, and, when isCheck is on, per-position colours from the static
 * isSelected map.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 筛选adapter类
 */
public class FilterListAdapter extends BaseListAdapter<String> {

	/**
	 * Static, so every instance of this adapter shares one map; init overwrites entries 0 to
	 * size-1.
	 */
	public static SparseBooleanArray isSelected = new SparseBooleanArray();// 标签是否已选中
	
	private boolean isRight;
	private boolean isThree;
	private boolean isSpecial;
	private boolean isCheck;
	private int currentPosition = -1;
	private boolean isFilterMore;
	
	/**
	 * This constructor fixes isRight to true and isThree to false, and does not reset isSelected.
	 */
	public FilterListAdapter(Context context,boolean isFilterMore,boolean isSpecial) {
		super(context);
		this.isSpecial = isSpecial;
		this.isFilterMore = isFilterMore;
		isRight = true;
		isThree = false;
	}
	
	public FilterListAdapter(Context context,boolean isRight,boolean isThree,boolean isSpecial) {
		super(context);
		this.isRight = isRight;
		this.isThree = isThree;
		this.isSpecial = isSpecial;
		// Resets selection for whatever data the adapter holds at this moment.
		init(false);
	}

    public void init(boolean check){
        for(int i = 0;i<getDatas().size();i++)
        {
            isSelected.put(i,check);
        }
    }
    
	/**
	 * The starting value of -1 matches no row, so nothing is highlighted until this is called.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		this.notifyDataSetChanged();
	}
	
	public void setCheckBox(boolean isCheck) {
		this.isCheck = isCheck;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		View view = convertView;
		ItemHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.view_filter_list_item, null);			
			holder = new ItemHolder(view);
		
			view.setTag(holder);
		}else{
			holder = (ItemHolder)view.getTag();
		}
		
		// Colour, check icon and background are reset first because recycled rows keep the state
		// of the row they last showed.
		holder.tv_filter.setText(getDatas().get(position));
		holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));
		holder.img_checked.setVisibility(View.GONE);
		holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
		// Only when isThree and isRight are both false does the current row get highlighted here:
		// a check icon if isSpecial, otherwise a background colour. When isRight is set, every row
		// gets a transparent background instead.
		if(!isThree){ 
			if(!isRight){  
				if(currentPosition==position){
					if(isSpecial){
						holder.img_checked.setVisibility(View.VISIBLE);
					}else {
						holder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.background));
					}
				}
			}else{  
				holder.ll_item.setBackgroundResource(android.R.color.transparent);
			}
		}
		 
		// The current row is always drawn green; in filter-more mode with isCheck and isSpecial
		// both off it also shows the check icon.
		if(currentPosition==position){
			holder.tv_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
			if (isFilterMore && !isCheck && !isSpecial) {
				holder.img_checked.setVisibility(View.VISIBLE);	
			}
		}
		
		// With isCheck on, rows after 0 take their colour from isSelected, which overrides the
		// green above. For example, current row 2 with isSelected false ends light_black. Row 0
		// never takes its colour from the map.
		if (!isCheck || position == 0) {
			 if (!isSpecial && holder.cb_labels != null) {
				 holder.cb_labels.setVisibility(View.VISIBLE);
			 }
		}else {  
			if(isSelected.get(position)){
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.bg_title));
			}else{
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
			}
		}
		
		return view;
	}
	
	public static class ItemHolder{
		public LinearLayout ll_item;
		public CheckBox cb_labels;
		public TextView tv_filter;
		public ImageView img_checked;
		public ItemHolder(View view){
			ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
			tv_filter = (TextView)view.findViewById(R.id.tv_filter);
			img_checked = (ImageView)view.findViewById(R.id.iv_check);
		}
	}
}
