/*
 * A RelativeLayout that inflates the transbar_item layout into itself, so the bar row can be
 * placed in XML. Every constructor passes through the three-argument one, which inflates once.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torneza.newlink.manager.R;

public class TransBarView extends RelativeLayout {

    public TransBarView(Context context) {
        this(context, null);
    }

    public TransBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.transbar_item, this);
    }
}
