/*
 * Stand-in for FlycoRoundView (com.flyco.roundview, not served by any registry): a TextView
 * with a rounded background. Its callers use it only as a TextView, so it draws as one.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
