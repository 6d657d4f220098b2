package com.prinono.libbusiness.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab host of the tabbed screens (see BaseLinkTabsActivity): the support library's, under
 * the library's name, so layouts name one class.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
