package com.torneza.newlink.manager.ui.timetab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A date field of the custom period (its start or its end): shows the chosen day; a tap lets the
 * screen pick another.
 */
public class ArrowEditView extends TextView {
    public ArrowEditView(Context context) {
        super(context);
    }

    public ArrowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
