/*
 * Shows a list of strings in a filter column and styles the selected row by the column the adapter
 * serves. The first constructor sets the column flags and resets check states. The second serves a
 * right-side list that can mark the selection with an icon. setCurrentPosition and setCheckBox
 * change state and redraw, and getView derives each row's look from currentPosition, the column
 * flags, isCheck and the shared isSelected map.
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

public class FilterListAdapter extends BaseListAdapter<String> {

	private boolean isCheck;// 判断是否有checkbox
	private int currentPosition = -1;// 当前选中位置，-1 表示无

	/**
	 * Static, so every FilterListAdapter instance reads and writes the same position-to-checked
	 * map.
	 */
	public static SparseBooleanArray isSelected = new SparseBooleanArray();// 用于保存checkbox的选中值
	private boolean isSpecial;// 特殊样式（选中样式：图标）
	private boolean isFilterMore;// 非多选且非特殊样式时，选中项显示图标

	private boolean isThree;// 是否为第三列
	private boolean isRight;// 是否为右侧列表

	public FilterListAdapter(Context context, boolean isRight, boolean isThree, boolean isSpecial) {
		super(context);
		this.isRight = isRight;
		this.isThree = isThree;
		this.isSpecial = isSpecial;
		init(false);

	}

	public FilterListAdapter(Context context, boolean isFilterMore, boolean isSpecial) {
		super(context);
		this.isRight = true;
		this.isThree = false;
		this.isSpecial = isSpecial;
		this.isFilterMore = isFilterMore;
	}

	/**
	 * Covers only positions in getDatas() at call time; positions added later read false from the
	 * map by default.
	 */
	public void init(boolean isCheck) {
		for (int i = 0; i < getDatas().size(); i++) {
			isSelected.put(i, isCheck);
		}
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		notifyDataSetChanged();
	}

	public void setCheckBox(boolean isCheck) {
		this.isCheck = isCheck;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_filter_list_item, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// 初始化
		holder.tv_filter.setText(getDatas().get(position));
		// Each row is first reset to the default text color, hidden icon and selector background,
		// so a recycled row's style does not carry over.
		holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));
		holder.img_checked.setVisibility(View.GONE);
		holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);

		// Third-column lists skip this block and keep the selector background. The right list gets
		// a transparent background whatever the selection.
		if (!isThree) {
			if (!isRight) {
				// 第一列，第二列处理
				if (currentPosition == position) {
					if (isSpecial) {
						// 特殊类型处理（选中样式：图标）
						holder.img_checked.setVisibility(View.VISIBLE);
					} else {
						// 其他类型处理（选中后样式：背景色）
						holder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.background));
					}
				}
			} else {
				// 第二列右侧列表处理
				holder.ll_item.setBackgroundResource(android.R.color.transparent);
			}
		}

		// 选中后 文字处理（不管哪个位置都要）
		if (currentPosition == position) {
			holder.tv_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
			// With isFilterMore set, the selected row also shows the icon unless check mode or the
			// special style is on.
			if (isFilterMore && !isCheck && !isSpecial) {
				holder.img_checked.setVisibility(View.VISIBLE);
			}
		}

		// In check mode, position 0 keeps the color chosen above. Other rows take their color from
		// their isSelected entry, which overrides the selection green.
		if (isCheck && position != 0) {
			if (isSelected.get(position)) {
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.bg_title));
			} else {
				holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
			}
		} else {
			if (!isSpecial && holder.cb_labels != null) {
				holder.cb_labels.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public static class ItemHolder {
		public LinearLayout ll_item;
		public TextView tv_filter;
		public ImageView img_checked;
		public CheckBox cb_labels;

		public ItemHolder(View view) {
			ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			tv_filter = (TextView) view.findViewById(R.id.tv_filter);
			img_checked = (ImageView) view.findViewById(R.id.iv_check);
		}
	}
}
