package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of sort options above a list: the options it holds, side by side.
 */
public class SortBarLayout extends LinearLayout {

    public SortBarLayout(Context context) {
        super(context);
    }

    public SortBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
