/*
 * Tag variant that shows a given string in the gray label colour and draws a thin box around it in
 * onDraw, using the TextView's own paint with a 0.8dp stroke.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torneza.im.R;
import com.torneza.util.DensityUtil;
import com.torneza.util.UIUtils;

public class TagWithColor extends TagBase {

	/**
	 * This initializer runs only after TagBase's constructor has called its hooks, so the
	 * constructor applies the colour itself.
	 */
	private int color = UIUtils.getColor(R.color.gray_label);
	private Paint paint; 
	private int width ;
	public TagWithColor(Context context, String tag) {
		super(context);
		width = DensityUtil.dip2px(context, 0.8f);
		setText(tag);
		setTextColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = this.getPaint();   
		paint.setColor(color);   
		paint.setStrokeWidth(width);   
		paint.setAntiAlias(true);  
		// Each edge line is offset by half the stroke width so that the stroke stays inside the
		// view's bounds.
		canvas.drawLine(0, paint.getStrokeWidth()/2, getWidth(), paint.getStrokeWidth()/2, paint);   
		canvas.drawLine(paint.getStrokeWidth()/2, paint.getStrokeWidth()/2, paint.getStrokeWidth()/2, getHeight() - paint.getStrokeWidth()/2, paint);   
		canvas.drawLine(getWidth() - paint.getStrokeWidth()/2, paint.getStrokeWidth()/2, getWidth() - paint.getStrokeWidth()/2, getHeight()-paint.getStrokeWidth(), paint);   
		canvas.drawLine(0, getHeight() - paint.getStrokeWidth()/2, getWidth(), getHeight()-paint.getStrokeWidth()/2, paint);  
	}

	@Override
	public void setText() {
		
	}

	@Override
	public void setBackGround() {
		setBackgroundColor(0xFFFFFF);
	}

	@Override
	public void setTextColor() {
		
	}

}
