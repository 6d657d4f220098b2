/*
 * List adapter for loan-parameter choices that shows each bean's name, tints the row at
 * currentPosition with the title color and hides the divider under the last row.
 */
package com.torneza.ui.app.calculator;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.app.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.util.UIUtils;

public class CalcLoanParamsAdapter extends BaseListAdapter<BaseCalcLoanParamsBean> {
	
	/**
	 * Static, so it is shared by every instance of this adapter.
	 */
	public static SparseBooleanArray isSelected = new SparseBooleanArray();
	/**
	 * -1 matches no position, so no row is highlighted until setCurrentPosition is called.
	 */
	private int currentPosition = -1;
	
	public CalcLoanParamsAdapter(Context context) {
		super(context);
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		// Redraws all rows so the old highlight is cleared and the new one drawn.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder mHolder = null;
		// A recycled view reuses the holder stored in its tag instead of looking up its children
		// again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.calc_loan_params_item, null);
			mHolder = new ItemHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}
		mHolder.tv_filter.setText(getDatas().get(position).name);
		// The color is set in both branches because a recycled view keeps the color of its
		// previous row.
		if (currentPosition == position) {
			mHolder.tv_filter.setTextColor(UIUtils.getColor(R.color.bg_title));
		} else {
			mHolder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
		}
		// With 3 items, position 2 gives 2 + 1 == 3, so only the last row loses its divider.
		if (position + 1 == getCount()) {
			mHolder.mDivider.setVisibility(View.GONE);
		} else {
			mHolder.mDivider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public static class ItemHolder {
		public LinearLayout ll_item;
		public TextView tv_filter;
		public View mDivider;

		public ItemHolder(View convertView) {
			ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
			mDivider = convertView.findViewById(R.id.divider);
		}
	}

}
