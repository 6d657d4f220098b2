/*
 * Connects a ViewPager to an INavigator by adding a page-change listener that forwards each
 * scroll, selection and scroll-state callback unchanged.
 */
package com.cydetec.common.indicator;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndicatorHeleper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void bind(ViewPager viewPager, final INavigator navigator) {
        if (PatchProxy.proxy(new Object[]{viewPager, navigator}, null, changeQuickRedirect, true, 4513, new Class[]{ViewPager.class, INavigator.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null pager or navigator leaves nothing registered.
        if (viewPager == null || navigator == null) return;
        // Each call adds a new listener and this class removes none, so binding the same pair
        // twice delivers every event twice. The pager also keeps the navigator referenced for as
        // long as it holds the listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 4514, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Arguments pass through as ViewPager gives them: position is the left page on
                // screen, and the offset runs from 0 toward 1 as the next page comes in.
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                navigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                navigator.onPageScrollStateChanged(state);
            }
        });
    }
}
