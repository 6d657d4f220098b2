/*
 * Wraps a pager with a row of dot indicators, one per real page, and maps pager positions to real
 * indexes by taking them modulo size. In loop mode with more than one page, the pager starts at a
 * multiple of size near the middle of the int range, which is real index 0. Without loop mode,
 * positions are used directly. setPagerAdapter must run before the index getters or setters, since
 * they divide by size and use the dots it builds. Page events go to an optional listener, with
 * selections already reduced to real indexes.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.PointView;

import com.torneza.newlink.libcore.R;

public class ImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private MyViewPager pager;
    private ViewGroup viewGroup;
    private PointView[] points;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Number of real pages; setPagerAdapter sets it even when the adapter is null or size is 0.
     */
    private int size;
    private boolean mLoopAble = true;

    public ImageBrowser(Context context) {
        super(context);
        init();
    }

    public ImageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_image_browser, this);
        pager = (MyViewPager) findViewById(R.id.pager);
        viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

    /**
     * 设置是否循环显示数据
     */
    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setPagerIndex(int i) {
        setCurrentItem(i);
    }

    /**
     * Both getters return the real index, which is the current pager position modulo size.
     */
    public int getCurrentItem() {
        return pager.getCurrentItem() % size;
    }

    public int getPagerIndex() {
        return pager.getCurrentItem() % size;
    }

    /**
     * 设置当前项
     *
     * @param item 绝对位置,如果是循环显示，相对真实位置应该是size * N + item
     */
    public void setCurrentItem(int item) {
        // Indexes beyond the last real page are ignored.
        if (item > size - 1) {
            return;
        }
        // Loop mode moves one page at a time from the current position, without animation. With
        // size 4, current 1000 (real 0) and item 3, it steps to 1001, 1002 and 1003.
        if (mLoopAble && size > 1) {
            int currentItem = pager.getCurrentItem();
            int relativePosition = item - currentItem % size;
            if (relativePosition < 0) {
                for (int i = -1; i >= relativePosition; i--) {
                    pager.setCurrentItem(currentItem + i, false);
                }
            } else if (relativePosition > 0) {
                for (int i = 1; i <= relativePosition; i++) {
                    pager.setCurrentItem(currentItem + i, false);
                }
            }
        } else {
            pager.setCurrentItem(item, false);
        }
    }

    public void setPagerAdapter(PagerAdapter adapter, int size) {
        this.size = size;
        if ((adapter != null) && (size > 0)) {
            viewGroup.removeAllViews();
            points = new PointView[size];
            for (int i = 0; i < size; i++) {
                points[i] = new PointView(getContext());
                // Each dot's selected state follows the pager's current real index at the moment
                // the dots are built.
                if (i == getCurrentItem()) {
                    points[i].setSelected(true);
                } else {
                    points[i].setSelected(false);
                }

                viewGroup.addView(points[i]);
            }
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(this);
            int setMiddle = 0;
            //如果设置了允许循环显示数据，则设置设置初始显示项为中间项
            if (mLoopAble && size > 1) {
                // Starts at the largest multiple of size not above Integer.MAX_VALUE >> 1
                // (1073741823). For size 5 that is 1073741820, which is real index 0.
                int middle = Integer.MAX_VALUE >> 1;
                setMiddle = middle - middle % size;
            }
            pager.setCurrentItem(setMiddle);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dots and the outside listener both get the real index, not the raw pager position.
        int selectPos = position % size;
        switchToPoint(selectPos);

        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(selectPos);
        }
    }

    private void switchToPoint(int position) {
        for (int i = 0; i < size; ++i) {
            if (i == position) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
        }
    }

    public void setPointsVisible(boolean visible) {
        if (visible) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            // Hidden dots keep their space, because INVISIBLE is used rather than GONE.
            viewGroup.setVisibility(View.INVISIBLE);
        }
    }
}
