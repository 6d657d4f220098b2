/*
 * Extends RadioGroup to report the checked child by its index rather than its view id. Setting a
 * position listener registers the group as its own change listener, and each change rescans the
 * children for the checked one. A scan that reaches a child that is not a RadioButton throws
 * IllegalArgumentException.
 */
package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Returned by getCheckedPosition when no child is checked; a change to this state is never
     * sent to the listener.
     */
    public static final int UN_CHECKED = -1;
    private OnCheckStateChangeListener mOnCheckStateChangeListener;

    public interface OnCheckStateChangeListener{
        public void onCheckStateChanged(RadioGroup group, int checkedPosition);
    }

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener){
        // Registers this group as the base listener, replacing any listener set earlier through
        // setOnCheckedChangeListener.
        super.setOnCheckedChangeListener(this);
        mOnCheckStateChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(mOnCheckStateChangeListener != null) {
            // checkedId is ignored and the children are scanned in order, so checking the third
            // button reports 2.
            int checkedPosition = getCheckedPosition();
            if (checkedPosition != UN_CHECKED) {
                mOnCheckStateChangeListener.onCheckStateChanged(group, checkedPosition);
            }
        }
    }

    public int getCheckedPosition(){
        for (int i = 0; i < getChildCount(); i++) {
            if(getChild(i).isChecked()){
                return i;
            }
        }
        return UN_CHECKED;
    }

    public void setChecked(int position){
        // Positions outside the child range, including UN_CHECKED, are ignored without effect.
        if(position >=0 && position < getChildCount()) {
            getChild(position).setChecked(true);
        }
    }

    private RadioButton getChild(int position){
        View child =  getChildAt(position);
        if(child instanceof RadioButton){
            return (RadioButton)child;
        }else{
            throw new IllegalArgumentException("child can only be RadioButton");
        }
    }
}
