/*
 * A single page-indicator dot: a FrameLayout holding one ImageView, 8dp square with 4dp margins on
 * every side. setSelected swaps the dot's background between two drawables.
 */
package com.torneza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.util.DensityUtil;

public class PageViewPointView extends FrameLayout{
	private ImageView point;
	/**
	 * Index 0 is the selected look. Index 1 is the normal look, used at start and whenever the dot
	 * is deselected.
	 */
	private static final int[] BGS={R.drawable.pageview_pointer_pressed,R.drawable.pageview_pointer_normal};
	
	public static final int VIEW_DIP_SIZE = 8;
	public static final int VIEW_DIP_MARGIN = 4;
	
	private int viewSize;
	
	private int margin;
	
	public PageViewPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PageViewPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageViewPointView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		point=new ImageView(getContext());
		viewSize=DensityUtil.dip2px(getContext(),VIEW_DIP_SIZE);
		margin=DensityUtil.dip2px(getContext(),VIEW_DIP_MARGIN);
		
		addView(point);
		
		// The cast works only because addView has already given the child FrameLayout layout
		// params, so this step must follow addView. The params are changed in place before the
		// first layout.
		FrameLayout.LayoutParams parasParams=(FrameLayout.LayoutParams)point.getLayoutParams();
		parasParams.height=viewSize;
		parasParams.width=viewSize;
		parasParams.setMargins(margin, margin, margin, margin);
		
		point.setBackgroundResource(BGS[1]);
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void setSelected(boolean isSelected){
		if(isSelected){
			point.setBackgroundResource(BGS[0]);
		}else{
			point.setBackgroundResource(BGS[1]);
		}
	}
	
}
