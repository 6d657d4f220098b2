package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.torneza.im.MyApplication;

/**
 * EditText with the app typeface.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getTypeface() != null) {
            setTypeface(MyApplication.getInstance().getTypeface());
        }
    }
}
