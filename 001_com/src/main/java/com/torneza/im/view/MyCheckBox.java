package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.torneza.im.MyApplication;

/**
 * CheckBox with the app typeface.
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        this(context, null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getTypeface() != null) {
            setTypeface(MyApplication.getInstance().getTypeface());
        }
    }
}
