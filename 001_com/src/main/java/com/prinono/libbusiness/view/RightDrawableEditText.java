/*
 * An EditText with an optional drawable on its right edge that acts as a button. setRightDrawable
 * sets or clears it, and a touch that starts over it goes to the listener and never reaches the
 * text field.
 */
package com.prinono.libbusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class RightDrawableEditText extends EditText {
    private OnRightDrawableClickListener mListener;
    private Drawable mRightDrawable;

    public RightDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0表示不显示任何图片
     */
    public void setRightDrawable(int res) {
        mRightDrawable = res == 0 ? null : getContext().getResources().getDrawable(res);
        // Keeps the current left drawable and clears the top and bottom ones.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, mRightDrawable, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consume;

        // The hit area is the drawable's intrinsic width inside the right padding: a width of 300,
        // padding of 10 and a 40-pixel icon give x > 250. Only ACTION_DOWN is tested, so later
        // events of the gesture go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mRightDrawable != null &&
                event.getX() > (getWidth() - getPaddingRight() - mRightDrawable.getIntrinsicWidth())) {
            if (mListener != null) {
                mListener.onClick(mRightDrawable);
            }
            consume = true;
        } else {
            consume = super.dispatchTouchEvent(event);
        }
        return consume;
    }

    public void setRightDrawableClickListener(OnRightDrawableClickListener listener) {
        mListener = listener;
    }

    public interface OnRightDrawableClickListener {
        void onClick(Drawable right);
    }
}
