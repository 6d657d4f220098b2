package com.cydetec.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's state view (normal, no network, server error, no data, loading) for lists and
 * pages; the same view the new-house module uses, under the library's name.
 */
public class StateView extends com.torneza.newhouse.view.StateView {

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
