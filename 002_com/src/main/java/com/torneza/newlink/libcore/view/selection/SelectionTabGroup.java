/*
 * Wraps each factory handed to addTab so that every popup the base group asks for is also recorded
 * in mWindows. closeAllWindow walks that record and dismisses only the popups still showing, and
 * clearTabs runs it before forgetting them.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's row of filter tabs, each opening its popup under the row; closeAllWindow closes
 * whichever popup is open.
 */
public class SelectionTabGroup extends com.torneza.im.view.SelectionTabGroup {
    /**
     * Every popup returned so far by a wrapped factory, in request order. Only clearTabs empties
     * it, so a factory that builds a new popup on each call adds one entry per call.
     */
    private final List<PopupWindow> mWindows = new ArrayList<>();

    public SelectionTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(final TabCreateFactory factory) {
        super.addTab(new TabCreateFactory() {
            @Override
            public String getTabText() {
                return factory.getTabText();
            }

            @Override
            public PopupWindow getPopWindow() {
                PopupWindow window = factory.getPopWindow();
                mWindows.add(window);
                return window;
            }
        });
    }

    @Override
    public void clearTabs() {
        // Closing comes before the clear, otherwise popups still on screen would drop out of the
        // record and stay open.
        closeAllWindow();
        mWindows.clear();
        super.clearTabs();
    }

    public void closeAllWindow() {
        for (PopupWindow window : mWindows) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
    }
}
