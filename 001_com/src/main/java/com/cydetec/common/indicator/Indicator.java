/*
 * A FrameLayout host for one INavigator. setNavigator swaps a navigator in and adds it as a
 * full-size child when it is a View. The three page methods pass ViewPager-style events straight
 * to it. The old navigator's onDetached runs before the swap, and setting null stops the
 * forwarding.
 */
package com.cydetec.common.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Indicator extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private INavigator mNavigator;


    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNavigator(INavigator navigator) {
        if (PatchProxy.proxy(new Object[]{navigator}, this, changeQuickRedirect, false, 4509, new Class[]{INavigator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the same navigator again returns here, so it is not detached and re-attached.
        if (mNavigator == navigator) return;
        if (mNavigator != null) {
            mNavigator.onDetached();
        }
        mNavigator = navigator;
        // All children are removed, including any added another way, so the navigator becomes this
        // view's only child.
        removeAllViews();
        // A navigator that is not a View is stored and still receives page events, but it is not
        // added as a child and onAttached is not called.
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            mNavigator.onAttached();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 4510, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Events that arrive before a navigator is set are dropped, not queued.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4511, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4512, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
