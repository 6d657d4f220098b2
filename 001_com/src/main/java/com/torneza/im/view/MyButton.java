package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.torneza.im.MyApplication;

/**
 * Button with the app typeface.
 */
public class MyButton extends Button {

    public MyButton(Context context) {
        this(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getTypeface() != null) {
            setTypeface(MyApplication.getInstance().getTypeface());
        }
    }
}
