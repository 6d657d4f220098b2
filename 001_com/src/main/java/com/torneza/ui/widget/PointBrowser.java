/*
 * Draws a row of tappable dot images with one marked as selected, as for a pager. Dots come from
 * two XML attributes in the constructor or from setPointCount, and each is built by addPoint.
 * setSelect swaps the drawables using mSelectedIndex. A tap selects that dot before the listener
 * hears its child index.
 */
package com.torneza.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;

public class PointBrowser extends LinearLayout implements View.OnClickListener {
	private OnPointClickListener mListener;
	/**
	 * Child index of the dot now showing the selected drawable, or -1 when none does.
	 */
	private int mSelectedIndex = -1;

	public PointBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PointBrowser);
		// Attribute index 0 holds the dot count and index 1 the first selection; a count of zero
		// or less builds and selects nothing.
		int count = ta.getInt(0, 0);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				addPoint();
			}
			int select = ta.getInt(1, 0);
			setSelect(select);
		}
	}

	public void setPointCount(int count) {
		setPointCount(count, 0);
	}

	public void setPointCount(int count, int select) {
		if (getChildCount() > 0) {
			removeAllViews();
			// Resetting to -1 keeps setSelect from turning back a child that was just removed.
			mSelectedIndex = -1;
		}
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				addPoint();
			}
			setSelect(select);
		}
	}

	private void addPoint() {
		ImageView point = new ImageView(getContext());
		point.setImageResource(R.drawable.browser_point_unselected);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelOffset(R.dimen.margin_4);
		point.setPadding(margin, margin, margin, margin);
		point.setLayoutParams(lp);
		point.setOnClickListener(this);
		addView(point);
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		setSelect(index);
		if (mListener != null) {
			mListener.onPointClick(index);
		}
	}

	public void setOnPointClickListener(OnPointClickListener listener) {
		this.mListener = listener;
	}

	public void setSelect(int index) {
		// The index must name an existing child; selecting the current dot again does nothing, and
		// moving from 2 to 0 unmarks dot 2 before marking dot 0.
		if (mSelectedIndex != index) {
			if (mSelectedIndex >= 0) {
				((ImageView) getChildAt(mSelectedIndex)).setImageResource(R.drawable.browser_point_unselected);
			}
			((ImageView) getChildAt(index)).setImageResource(R.drawable.browser_point_selected);
			mSelectedIndex = index;
		}
	}

	public interface OnPointClickListener {
		void onPointClick(int index);
	}
}
