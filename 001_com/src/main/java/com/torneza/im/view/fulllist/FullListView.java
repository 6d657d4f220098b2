/*
 * A vertical-or-horizontal LinearLayout that shows every adapter row at once instead of recycling
 * them. setAdapter registers this view as the adapter's listener, and each onDataChanged call
 * removes all children and re-inflates every row, adding divider views between rows and wiring
 * click callbacks by position.
 */
package com.torneza.im.view.fulllist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class FullListView extends LinearLayout implements FullAdapter.OnDataChangedListener {

	private FullAdapter mAdapter;
	protected OnItemClickListener mOnItemClickListener;

	private int dividerHeight;
	private int dividerColor;
	/**
	 * True by default, so no divider follows the last row.
	 */
	private boolean mIsHideLastDivide = true;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Divider height and color default to 0 when absent, and a height of 0 turns dividers off.
		if(attrs != null){
			TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.FullListView);
			dividerHeight=a.getDimensionPixelOffset(R.styleable.FullListView_fullListDividerHeight, 0);
			dividerColor=a.getColor(R.styleable.FullListView_fullListDividerColor, 0);
			a.recycle();
		}
	}

	public FullListView(Context context) {
		this(context,null);
	}
	
	/**
	 * 是否隐藏最后一个分隔符，默认隐藏
	 * @param hide
	 */
	public void setHideLastDivide(boolean hide) {
		mIsHideLastDivide = hide;
	}

	/**
	 * @param dividerColor the dividerColor to set
	 */
	public void setDividerColor(int dividerColor) {
		// Divider settings take effect only on the next onDataChanged, because existing divider
		// views are not updated.
		this.dividerColor = dividerColor;
	}

	/**
	 * @param dividerHeight the dividerHeight to set
	 */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	/**
	 * Only registers the listener; no rows appear until the adapter notifies a change.
	 */
	public void setAdapter(FullAdapter adapter) {
		this.mAdapter=adapter;
		this.mAdapter.setOnDataChangedListener(this);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onDataChanged() {
		removeAllViews();
		// Rows are rebuilt from scratch each time; for 3 items with dividers and the last one
		// hidden, the children are row, divider, row, divider, row.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View item=mAdapter.getView(i, null, this);
			// The click listener is checked at rebuild time, so a listener set after the last
			// change gets no row callbacks until the next rebuild.
			if (mOnItemClickListener != null) {
				item.setOnClickListener(new MyOnClickListener(i));
			}
			this.addView(item);
			if (dividerHeight != 0 && !(i == mAdapter.getCount() - 1 && mIsHideLastDivide)) {
				this.addView(createDivide(),LayoutParams.MATCH_PARENT, dividerHeight);
			}
		}
	}

	private View createDivide(){
		View divide = new View(getContext());
		// A color of 0 leaves the divider without a background, so it is only spacing.
		if (dividerColor != 0) {
			divide.setBackgroundColor(dividerColor);
		}
		return divide;
	}

	public interface OnItemClickListener {
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}

		void clickItem(View v, int position);
	}

	private class MyOnClickListener implements OnClickListener {

		protected int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Reports the click for analytics before forwarding the position captured when the row
			// was built.
			AnalyticsEventsBridge.onViewClick(v);
			if (mOnItemClickListener != null) {
				mOnItemClickListener
						.clickItem(v,position);
			}
		}

	}
}
