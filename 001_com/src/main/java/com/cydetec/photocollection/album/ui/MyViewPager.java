package com.cydetec.photocollection.album.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the picture preview (zoomable pages).
 */
public class MyViewPager extends com.cydetec.common.ui.view.MyViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
