/*
 * Builds a row of ImageView points inside a LinearLayout. Every point shows the unselected
 * drawable except the one at mSelectedIndex. Points come either from the styled count in the
 * constructor or from setPointCount, which clears earlier points first. A click selects the point
 * through setSelect and then passes its index to the listener. setSelect casts every child to
 * ImageView, which holds only while addPoint is the sole source of children.
 */
package com.torneza.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * A row of clickable points marking the selected position.
 * 
 */
public class PointBrowser extends LinearLayout implements View.OnClickListener {

	private Drawable mSelectedBg;
	private Drawable mUnselectedBg;

	private OnPointClickListener mListener;

	/**
	 * A value of -1 means no point is selected. setSelect restores the old point's drawable only
	 * when this is 0 or more.
	 */
	private int mSelectedIndex = -1;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PointBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attributes are read by index in R.styleable.PointBrowser: 0 is the count, 1 the
		// selected drawable, 2 the unselected drawable and 3 the default index.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.PointBrowser);

		// drawables must be loaded before the points that use them are added
		if (typedArray.getDrawable(1) == null)
			mSelectedBg = getResources().getDrawable(
					R.drawable.browser_point_selected);
		else
			mSelectedBg = typedArray.getDrawable(1);
		if (typedArray.getDrawable(2) == null)
			mUnselectedBg = getResources().getDrawable(
					R.drawable.browser_point_unselected);
		else
			mUnselectedBg = typedArray.getDrawable(2);

		// A missing or zero count adds no points and leaves mSelectedIndex at -1. For example, a
		// count of 3 with a default of 1 gives three points with the middle one selected.
		int count = typedArray.getInt(0, 0);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				addPoint();
			}
			int defaultCheck = typedArray.getInt(3, 0);
			setSelect(defaultCheck);
		}
	}

	public void setPointCount(int count) {

		// The first point is selected by default.
		setPointCount(count, 0);
	}

	public void setPointCount(int count, int defaultCheck) {

		if (getChildCount() > 0) {
			removeAllViews();
			// The reset is needed because the old index names a removed view. If point 2 was
			// selected and setPointCount(5, 2) skipped the reset, setSelect would see 2 == 2 and
			// leave every new point unselected.
			mSelectedIndex = -1;
		}
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				addPoint();
			}
			setSelect(defaultCheck);
		}
	}

	private void addPoint() {
		ImageView imageView = new ImageView(getContext());
		// Every point starts with mUnselectedBg; setSelect changes only the chosen point and the
		// previously chosen one.
		imageView.setImageDrawable(mUnselectedBg);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The same padding on all four sides makes each point's view, and so its touch area,
		// larger than the drawable.
		int px = getResources().getDimensionPixelOffset(R.dimen.margin_4);
		imageView.setPadding(px, px, px, px);

		imageView.setLayoutParams(params);
		imageView.setOnClickListener(this);
		addView(imageView);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		// The selection is updated before the listener runs, so the listener already sees the new
		// state.
		int index = indexOfChild(v);
		setSelect(index);
		if (mListener != null) {
			mListener.onPointClick(index);
		}
	}

	public void setOnPointClickListener(OnPointClickListener listener) {
		mListener = listener;
	}

	public interface OnPointClickListener {
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}

		void onPointClick(int index);
	}

	public void setSelect(int index) {
		// Selecting the current index again does nothing, and an index at or past the child count
		// is ignored. For example, with three points and 0 selected, setSelect(2) turns point 0
		// back to unselected and point 2 to selected.
		if (index < getChildCount() && mSelectedIndex != index) {
			if (mSelectedIndex >= 0)
				((ImageView) getChildAt(mSelectedIndex))
						.setImageDrawable(mUnselectedBg);
			((ImageView) getChildAt(index)).setImageDrawable(mSelectedBg);
			mSelectedIndex = index;
		}
	}
}
