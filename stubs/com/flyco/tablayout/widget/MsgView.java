/*
 * Stand-in for FlycoTabLayout: a tab's badge, a count on a red dot.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    /**
     * Colours are fixed here; FlycoTabLayout's MsgView reads them from XML attributes.
     */
    public MsgView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setPadding(6, 0, 6, 0);
        setVisibility(GONE);
    }
}
