/*
 * Binds menu items into the rows of one column of a two-column picker. Each row shows the item's
 * desc and highlights the row at mCurrentPosition. On a tap it stores the tapped position first
 * and then forwards the position, item and view to the listener. A left column (isLeft true) shows
 * its divider, while a right column hides both the divider and the selected marker. Rows are
 * reused through an ItemHolder kept in each view's tag.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.FAQsMenuVo;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

public class FAQsDialogListAdapter extends BaseListAdapter<FAQsMenuVo> {

	boolean isLeft;
	Context mContext;
	/**
	 * Starts at 0, so the first row is highlighted until setCurrentPosition is called.
	 */
	int mCurrentPosition;
	OnItemClickListener mListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FAQsDialogListAdapter(Context context, boolean isLeft, OnItemClickListener listener) {
		super(context);
		this.isLeft = isLeft;
		mListener = listener;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemHolder holder;
		if (convertView == null) {
			// Both columns inflate the same layout, and the isLeft branch below hides what a right
			// column does not show.
			convertView = mInflater.inflate(R.layout.item_faqs_menu_left, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final FAQsMenuVo bean = getItem(position);
		// Both branches set visibility and color, because a recycled row still carries the state
		// of whatever position it showed before.
		if (mCurrentPosition == position) {
			holder.mSelectedView.setVisibility(View.VISIBLE);
			holder.mItemText.setTextColor(UIUtils.getColor(R.color.new_light_green));
		} else {
			holder.mSelectedView.setVisibility(View.GONE);
			holder.mItemText.setTextColor(UIUtils.getColor(R.color.new_deep_black));
		}

		if (isLeft) {
			holder.mRightDivider.setVisibility(View.VISIBLE);
		} else {
			// In the right column the marker is hidden even on the current row, so only the green
			// text marks the selection there.
			holder.mSelectedView.setVisibility(View.GONE);
			holder.mRightDivider.setVisibility(View.GONE);
		}

		holder.mItemText.setText(bean.desc);

		// A fresh listener is made on every bind and captures this position and bean, so a
		// recycled row never reports its old item.
		holder.mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the index is stored here and no rows are redrawn; the listener is expected
				// to refresh the data.
				setCurrentPosition(position);
				mListener.onItemClick(position, bean, v);
			}
		});
		return convertView;
	}

	public void setCurrentPosition(int position) {
		this.mCurrentPosition = position;
	}

	public static class ItemHolder {
		public View mSelectedView;
		public View mRightDivider;
		public MyTextView mItemText;
		public LinearLayout mLayout;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View view) {
			mSelectedView = view.findViewById(R.id.iv_selected);
			// The divider field is bound to the left_divider id.
			mRightDivider = view.findViewById(R.id.left_divider);
			mItemText = (MyTextView) view.findViewById(R.id.tv_item);
			mLayout = (LinearLayout) view.findViewById(R.id.ll_item);
		}
	}
}
