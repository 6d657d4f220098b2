/*
 * Backs a filter list of strings with display modes chosen by the constructor flags: a single
 * highlighted row marked by currentPosition, an optional checkmark for the isFilterMore case, and
 * a multi-select checkbox mode driven by the isSelected array. setCheckBox and setCurrentPosition
 * switch the mode or move the highlight and both redraw the list; setSelectedArray and init only
 * change the array, so a redraw must be asked for separately.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

/**
 * 筛选列表
 * 
 */
public class HouseFilterListAdapter extends BaseListAdapter<String> {
	/**
	 * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
	 */
	private int currentPosition = -1;
	private boolean isCheck;

	/** 用来控制CheckBox的选中状况 */
	public SparseBooleanArray isSelected = new SparseBooleanArray();
	private boolean isRight = true;
	private boolean isThree = false;
	private boolean isFilterMore;

	public HouseFilterListAdapter(Context context, boolean isFilterMore) {
		super(context);
		this.isFilterMore = isFilterMore;
	}
	
	public HouseFilterListAdapter(Context context, boolean isRight, boolean isThree) {
		super(context);
		this.isRight = isRight;
		this.isThree = isThree;
		// init(false) only covers as many indices as the data holds at this point; later rows have
		// no entry, which SparseBooleanArray.get reads as false.
		init(false);
	}

	// 初始化isSelected的数据
	public void init(boolean t) {
		for (int i = 0; i < getDatas().size(); i++) {
			isSelected.put(i, t);
		}
	}
	
	public void init(int i, boolean t) {
		isSelected.put(i, t);
	}
	
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		this.notifyDataSetChanged();
	}
	
	public int getCurrentPosition() {
		return this.currentPosition;
	}

	public void setCheckBox(boolean isCheck) {
		this.isCheck = isCheck;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedArray(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_house_list_filter_item, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.tv_filter.setText(getDatas().get(position));
		// Color and checkmark are reset first because a recycled row may still carry the highlight
		// of another position.
		holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));
		holder.img_checked.setVisibility(View.GONE);
		// With isThree set, the background is left as the layout or an earlier binding left it;
		// otherwise the isRight false style uses a selector plus a fixed color for the current
		// row, and the isRight style is transparent.
		if (!isThree) {
			if (!isRight){
				holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
				if (currentPosition == position) {
					holder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.imageview_border));
				}
			}else {
				holder.ll_item.setBackgroundResource(android.R.color.transparent);
			}		
		}
		if (currentPosition == position) {
			holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
			if (isFilterMore&&!isCheck) {
			 holder.img_checked.setVisibility(View.VISIBLE);
			}
		}
		
		// Row 0 never gets a checkbox; for the other rows the box and the text color follow
		// isSelected, which overrides the current-position green set above.
		if(isCheck&&position != 0){
			holder.cb_labels.setVisibility(View.VISIBLE);
			holder.cb_labels.setChecked(isSelected.get(position));
			if(isSelected.get(position)){
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
			}else{
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
			}
		}else {
			holder.cb_labels.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ItemHolder {
		public LinearLayout ll_item;
		public TextView tv_filter;
		public CheckBox cb_labels;
		public ImageView img_checked;

		public ItemHolder(View convertView) {
			ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
			cb_labels = (CheckBox) convertView.findViewById(R.id.cb_labels);
			img_checked = (ImageView) convertView.findViewById(R.id.img_checked);
		}
	}
}
