/*
 * EditText that shows an optional drawable at its right edge and reports a press on that drawable
 * to a listener, instead of passing the press to the text field.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class RightDrawableEditText extends EditText{

	public interface OnRightDrawableClickListener {
		void onClick(Drawable drawable);
	}
	
	 private Drawable mRightDrawable;  
	 private OnRightDrawableClickListener mListener;
	

	public RightDrawableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * A resId of 0 clears the right drawable; the existing left drawable is kept, while top and
	 * bottom are set to none.
	 */
	public void setRightDrawable (int resId) {
		mRightDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId);
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, mRightDrawable, null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean retValue = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN && mRightDrawable != null 
				&& event.getX() > getWidth() - getPaddingRight() - mRightDrawable.getIntrinsicWidth()) {
			if (mListener != null) {
				mListener.onClick(mRightDrawable);
			}
			retValue = true;
		} else {
			retValue = super.dispatchTouchEvent(event);
		}
		return retValue;
	}
	
	public void setRightDrawableClickListener (OnRightDrawableClickListener listener) {
		mListener = listener;
	}
	

}
