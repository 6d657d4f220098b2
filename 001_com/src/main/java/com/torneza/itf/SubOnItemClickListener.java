/*
 * Click handler bound to one list row. It stores the row's position and item at construction. On
 * each click it reports the view to the analytics bridge, then forwards the position, the item and
 * the view to an OnItemClickListener.
 */
package com.torneza.itf;

import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SubOnItemClickListener implements View.OnClickListener {
    public OnItemClickListener mItemClickListener;
    public int mPosition;
    public Object mItem;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SubOnItemClickListener(int position, Object item,
                                  OnItemClickListener itemClickListener) {
        mPosition = position;
        mItem = item;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // A null listener is allowed; the click is then only reported to analytics.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mPosition, mItem, v);
        }
    }
}
