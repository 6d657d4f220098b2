package com.prinono.libbusiness.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

/**
 * The tab host of the tabbed screens (see BaseLinkTabsActivity): the support library's, under
 * the library's name, so layouts name one class. The tabs' fragments are shown in the layout's
 * tab content (android:id/tabcontent).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager) {
        setup(context, manager, android.R.id.tabcontent);
    }
}
