package com.cydetec.common.ui.view.fulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A list that shows all its items at once, one under the other (for lists inside scrolling
 * pages).
 */
public class FullListView extends LinearLayout {
    private FullListAdapter mAdapter;

    public FullListView(Context context) {
        this(context, null);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(FullListAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        List<?> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            addView(mAdapter.getView(this, i, data.get(i)));
        }
    }
}
