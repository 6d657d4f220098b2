/*
 * ToggleButton that takes the app typeface, but only when built with the two-argument constructor
 * used for XML inflation.
 */
package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.torneza.im.MyApplication;
import com.cydetec.nuwa.Hack;

public class MyToggleButton extends ToggleButton {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A failing typeface lookup is only printed, leaving the default typeface.
        try {
            this.setTypeface(MyApplication.getInstance().getTypeface());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyToggleButton(Context context) {
        super(context);
    }
}
