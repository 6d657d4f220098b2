/*
 * Stand-in for the rainbow cycle view pager (not served by any registry): a ViewPager that
 * steps to the next or previous item. Like the library, it declares the scroller and its
 * interpolator itself, so that callers can set a scroller of their own by reflection; that
 * scroller is handed to ViewPager before each step.
 */
package com.cycleviewpager.rainbow.cycleviewpager_library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CycleViewPager extends ViewPager {
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private Scroller mScroller;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNextItem() {
        step(1);
    }

    public void setPrivItem() {
        step(-1);
    }

    private void step(int delta) {
        if (mScroller != null) {
            try {
                Field scroller = ViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(this, mScroller);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        setCurrentItem(getCurrentItem() + delta, true);
    }
}
