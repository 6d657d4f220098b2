package com.torneza.im.view.indexview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index on the right of a list: the plug-in library's index view
 * (com.torneza.newlink.libcore.view.indexview.IndexView), under the name the host's layouts use.
 */
public class IndexView extends com.torneza.newlink.libcore.view.indexview.IndexView {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
