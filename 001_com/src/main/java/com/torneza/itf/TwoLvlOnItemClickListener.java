/*
 * Click handler for a row inside a nested list. It holds a parent position, a row position and an
 * item set at construction. On each click it reports the view to the analytics bridge, then passes
 * all three values and the view to a ChildOnItemClickListener.
 */
package com.torneza.itf;

import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 双层点击事件
 */

public class TwoLvlOnItemClickListener implements View.OnClickListener {
    /**
     * onClick reads these public fields at click time, so reassigning them after construction
     * changes what the next click reports.
     */
    public ChildOnItemClickListener mItemClickListener;
    public int mParentPosition;
    public int mPosition;
    public Object mItem;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TwoLvlOnItemClickListener(int parentPosition, int position, Object item,
                                     ChildOnItemClickListener itemClickListener) {
        mParentPosition = parentPosition;
        mPosition = position;
        mItem = item;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // A null listener is skipped, so the click is only recorded for analytics.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mParentPosition, mPosition, mItem, v);
        }
    }
}
