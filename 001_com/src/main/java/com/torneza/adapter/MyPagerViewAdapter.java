/*
 * Base for ViewPager adapters whose pages are plain views supplied by subclasses through getView.
 * instantiateItem adds that view to the container and returns the view itself as the page key.
 * isViewFromObject then compares keys by identity, and destroyItem removes the same view. These
 * three are final, so that contract holds in every subclass. notifyDataSetChanged tells an
 * optional DataChangeListener first and then the pager.
 */
package com.torneza.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;

public abstract class MyPagerViewAdapter extends PagerAdapter {
    static final int IGNORE_ITEM_VIEW_TYPE = -1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives notifyDataChange just before the pager itself is told the data changed.
     */
    public static interface DataChangeListener{
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void notifyDataChange();
    }
    private DataChangeListener mDataChangeListener;
    public abstract void setLoop(boolean isLoop);

    public abstract View getView(int pos, ViewGroup parent);

    public abstract int getRealCount();

    public DataChangeListener getDataChangeListener() {
        return mDataChangeListener;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        mDataChangeListener = dataChangeListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The listener runs before super, so it reacts before the pager queries counts and
        // positions again.
        if(null != mDataChangeListener) {
            mDataChangeListener.notifyDataChange();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);

        // With two int arguments this is addView(child, width, height): -1 is MATCH_PARENT width
        // and -2 is WRAP_CONTENT height.
        container.addView(view, -1, -2);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * A single view type, with every position reporting type 0.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
