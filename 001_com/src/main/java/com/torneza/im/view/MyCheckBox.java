package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox in the app's text style (the sans-serif face the app sets is the default one).
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        this(context, null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
