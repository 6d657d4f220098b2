/*
 * Stand-in for the rainbow cycle gallery view pager (rainbow.library, not served by any
 * registry): a ViewPager whose next item after the last is the first again, and that tells
 * whether the user is dragging it.
 */
package rainbow.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CycleGalleryViewPager extends ViewPager {
    private boolean beingDragged;

    public CycleGalleryViewPager(Context context) {
        this(context, null);
    }

    public CycleGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                beingDragged = state == SCROLL_STATE_DRAGGING;
            }
        });
    }

    public boolean isBeingDraging() {
        return beingDragged;
    }

    public void setNextItem() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
        }
    }
}
