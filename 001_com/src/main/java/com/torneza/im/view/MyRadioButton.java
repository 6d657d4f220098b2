package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.torneza.im.MyApplication;

/**
 * RadioButton with the app typeface.
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getTypeface() != null) {
            setTypeface(MyApplication.getInstance().getTypeface());
        }
    }
}
