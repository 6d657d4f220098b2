/*
 * Holds one tab's outer bounds and, separately, its content bounds, as public ints that
 * CommonNavigator fills during layout; the getters derive sizes and the center from them.
 */
package com.cydetec.common.indicator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TabPosition {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public TabPosition() {
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public int getContentWidth() {
        return contentRight - contentLeft;
    }

    public int getContentHeight() {
        return contentBottom - contentTop;
    }

    public int[] getCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4517, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        } else {
            int[] center = new int[2];
            // Integer division rounds the half-width down: left 10 and right 35 give a center x of
            // 10 + 12 = 22.
            center[0] = this.left + this.getWidth() / 2;
            center[1] = this.top + this.getHeight() / 2;
            return center;
        }
    }
}
