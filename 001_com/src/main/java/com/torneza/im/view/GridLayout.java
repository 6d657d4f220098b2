/*
 * Lays out child views as a grid of equal cells, with a set number of columns and fixed gaps
 * between cells, optionally filled from a GridAdapter. The constructor reads columns, item height
 * and spacing from XML attributes when they are given, and setters can override them. onMeasure
 * records the child count and sizes the view from its largest child, and onLayout reuses that
 * count to split the given bounds into cells. setGridAdapter adds one child per adapter item, and
 * setOnItemClickListener then attaches click handlers to those children, so it has to be called
 * after the adapter is set.
 */
package com.torneza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class GridLayout extends ViewGroup {

	int colums = 1;
	int horizontalSpacing = 0;
	int verticalSpacing = 0;
	int itemHeight = 0;
	GridAdapter adapter;

	private int mMaxChildWidth = 0;
	private int mMaxChildHeight = 0;
	/**
	 * Child count from the last onMeasure pass; onLayout reads it rather than counting again, so
	 * it relies on measure having run first.
	 */
	int count = 0;
	
    public interface GridAdapter {
    	View getView(int postion);
    	int getCount();
    }
    public interface  OnItemClickListener {
    	void onItemClick(View view, int postion);
    }
	
	public GridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridLayout(Context context) {
		this(context, null);
	}

	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GridLayout);
			colums = a.getInteger(R.styleable.GridLayout_colums, 1);
			itemHeight = a.getDimensionPixelSize(R.styleable.GridLayout_item_height, 0); 
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.GridLayout_horizontalSpacing,0);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.GridLayout_verticalSpacing,0);
			a.recycle();
		}
	}
	
	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
	}
	
	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}
	
	public void setColums(int colums) {
		this.colums = colums;
	}
	
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		mMaxChildWidth = 0;
		mMaxChildHeight = 0;

		// Find out how big everyone wants to be

		int widthMeasureId = MeasureSpec.UNSPECIFIED;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			widthMeasureId = MeasureSpec.UNSPECIFIED;
		}
		int heightMeasureId = MeasureSpec.UNSPECIFIED;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			heightMeasureId = MeasureSpec.UNSPECIFIED;
		}
		// Each child is measured at the parent's full size in UNSPECIFIED mode, so it reports the
		// size it wants rather than a size it is forced to.
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(widthMeasureSpec), widthMeasureId);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec), heightMeasureId);

		count = getChildCount();

		if (count == 0) {
			super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
			return;
		}

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			mMaxChildWidth = Math.max(mMaxChildWidth, child.getMeasuredWidth());
			mMaxChildHeight = Math.max(mMaxChildHeight,
					child.getMeasuredHeight());
		}

		int maxWidth = mMaxChildWidth;
		int maxHeight = mMaxChildHeight;

		// resolveSize fits the largest child's size to the parent's constraint; for EXACTLY the
		// parent's size wins.
		maxWidth = resolveSize(maxWidth, widthMeasureSpec);
		maxHeight = resolveSize(maxHeight, heightMeasureSpec);

		setMeasuredDimension(maxWidth, maxHeight);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int availableHeight = b - t;
		int availableWidth = r - l;
		int rows = 0;
		// Rows are rounded up so that a part-filled last row still gets a cell, e.g. 7 children in
		// 3 columns gives 7/3 = 2 plus 1, so 3 rows.
		if (count % colums == 0) {
			rows = count / colums;
		} else {
			rows = (count / colums) + 1;
		}
		if (count == 0) {
			return;
		}

		// Cell size is the space left after the gaps, split evenly with integer division, e.g.
		// width 300, 3 columns, spacing 10 gives (300 - 20) / 3 = 93.
		int childWidth = (availableWidth-horizontalSpacing*(colums-1))/colums;
		int childHeight = (availableHeight-verticalSpacing*(rows-1))/rows;
		int curTop = 0;
		
		for (int j = 0; j < rows; j++) {

			for (int i = 0; i < colums; i++) {
				// Children fill the grid row by row, so cell (row j, column i) holds child i + j *
				// columns.
				View child = getChildAt(i + (j * colums));

				// In a part-filled last row the index runs past the last child, and layout stops
				// there.
				if (child == null) {
					return;
				}

				// With the 93-pixel example, column 2 starts at 93*2 + 10*2 = 206 and ends at 299.
				int curLeft = childWidth * i+horizontalSpacing*i;

				// Children whose size doesn't match the cell are measured again with EXACTLY
				// specs, so their content fits the cell they are placed in.
				if (childWidth != child.getMeasuredWidth()
						|| childHeight != child.getMeasuredHeight()) {
					child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
				}
				child.layout(curLeft, curTop, curLeft + childWidth,
						curTop + childHeight);

			}
			curTop += childHeight + verticalSpacing;

		}

	}
	

	public void setGridAdapter(final GridAdapter adapter) {

		this.adapter = adapter;

		int count = adapter.getCount();
		int rows = 0;
		if (count % colums == 0) {
			rows = count / colums;
		} else {
			rows = (count / colums) + 1;
		}
		if(itemHeight!=0) {
	     // With a fixed item height, the grid's own height is set to all rows plus the gaps
	     // between them, e.g. height 100, 3 rows, spacing 10 gives 320. Layout params must already
	     // exist here.
	     getLayoutParams().height = itemHeight*rows+(rows-1)*verticalSpacing;
		}
		
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i);
			addView(view);
		}
		
		
	}
	
	
	
	public void setOnItemClickListener(final OnItemClickListener click) {
		
		if(adapter!=null) {

			// Child i is taken as the view for adapter item i, and the final copy of i lets each
			// handler report its own position.
			for(int i=0;i<adapter.getCount();i++) {
				final int index = i;
				View view = getChildAt(i);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsEventsBridge.onViewClick(v);
						click.onItemClick(v, index);
					}
				});
			}
			
		}
		
	}

}
