package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cydetec.nuwa.Hack;

public class DrawableCenterEditText extends MyEditText {

	private boolean mIsCenter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setCenter(boolean isCenter) {
		if (mIsCenter != isCenter) {
			mIsCenter = isCenter;
			setCursorVisible(!mIsCenter);
			invalidate();
		}
	}

	public DrawableCenterEditText(Context context) {
		super(context);
	}

	public DrawableCenterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shifts everything drawn right by half the free width. With width 300, icon 24, padding 8 and
	 * text 100, the body is 132 and the shift is 84. When the text is empty the hint is measured.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsCenter) {//居中
			Drawable drawableLeft = getCompoundDrawables()[0];
			if (drawableLeft != null) {
				String content = getText().toString();
				float textWidth;
				if (content.isEmpty()) {
					textWidth = getPaint().measureText(getHint() == null ? "" : getHint().toString());
				} else {
					textWidth = getPaint().measureText(getText().toString());
				}
				int drawablePadding = getCompoundDrawablePadding();
				float bodyWidth = drawableLeft.getIntrinsicWidth() + textWidth + drawablePadding;//只考虑左侧图标
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}

		super.onDraw(canvas);
	}
}
