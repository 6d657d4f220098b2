/*
 * Shows pages from a PagerAdapter in a ViewPager inflated from a layout, with an optional row of
 * dot views beside it. While attached to a window the view listens to its own pager and forwards
 * each scroll, select and state callback, first to a single legacy listener and then to a list of
 * listeners. Page positions are folded onto the data size with a modulo before they are forwarded,
 * so an adapter that reports more pages than items still reports data indexes. setPagerAdapter
 * must run before setPagerIndex, and it builds the dots that onPageSelected later highlights.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydetec.common.ui.R;
import com.cydetec.nuwa.Hack;
import com.torneza.im.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片浏览器
 */
@SuppressWarnings("unused")
public class ImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private final static String TAG = ImageBrowser.class.getSimpleName();

    /**
     * Created on the first add. Entries are called in insertion order, and a listener added twice
     * receives each callback twice.
     */
    private List<ViewPager.OnPageChangeListener> mOnPageChangeListeners = null;
    /**
     * Legacy single listener, called before the ones in the list.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = null;
    private MyViewPager mMyViewPager = null;

    private ViewGroup mContainer;
    private PageViewPointView[] mPointViews;

    /**
     * Data index of the current page: the adapter position modulo mSize, or -1 before any callback
     * or when the size is zero.
     */
    private int mVirtualPosition = -1;

    private int mSize;
    private PagerAdapter mPagerAdapter;
    /**
     * Cleared after the first onPageScrolled and never set again, so the manual selection there
     * happens once per instance.
     */
    private boolean mIsFirst = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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

    /**
     * Inflates the layout into this view and keeps the pager and the dot container found in it.
     */
    private void init() {
        View.inflate(getContext(), R.layout.common_ui_image_browser_layout, this);
        mMyViewPager = (MyViewPager) findViewById(R.id.vp_image_browser);
        mContainer = (ViewGroup) findViewById(R.id.ll_image_browser);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening starts only on attach and is paired with removal on detach, so no page
        // callbacks reach the listeners while the view is off-window.
        mMyViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMyViewPager.removeOnPageChangeListener(this);
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }

    public void setPagerIndex(int index) {
        setPagerIndex(index, false);
    }

    /**
     * The index is an adapter position, not a data index. With size 3, setPagerIndex(7) moves the
     * pager to page 7, and the next page callback makes getPagerIndex return 7 % 3 = 1.
     */
    public void setPagerIndex(int index, boolean smoothScroll) {
        if (mPagerAdapter == null) {
            throw new IllegalStateException("you must call setAdapter() first");
        } else {
            mMyViewPager.setCurrentItem(index, smoothScroll);
        }
    }

    /**
     * Returns the folded data index rather than the pager's own position.
     */
    public int getPagerIndex() {
        return mVirtualPosition;
    }

    /**
     * 给ImageBrowser设置适配器
     * @param adapter 适配器
     * @param size 数据集合的数量
     */
    public void setPagerAdapter(PagerAdapter adapter, int size, boolean showIndicator) {
        // The size is the data count used for the modulo mapping and the dots. It may differ from
        // the adapter's count. Zero passes this check, and the page callbacks then report -1 as
        // the data index.
        if (adapter == null) {
            throw new NullPointerException("adapter == null");
        } else if (size < 0) {
            throw new IllegalArgumentException(String.format(Locale.US, "size \"%s\" must not be less than zero", size));
        }
        mPagerAdapter = adapter;
        mSize = size;

        // One dot per data item replaces any earlier dots. With showIndicator false, the container
        // and mPointViews keep what they held.
        if (showIndicator) {
            mContainer.removeAllViews();

            mPointViews = new PageViewPointView[size];
            for (int i = 0; i < size; i++) {
                PageViewPointView pointView = new PageViewPointView(getContext());
                mPointViews[i] = pointView;
                mContainer.addView(mPointViews[i]);
            }
        }

        mMyViewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with size 4, position 9 gives 9 % 4 = 1 as the index passed on.
        mVirtualPosition = mSize > 0 ? position % mSize : -1;

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(mVirtualPosition, positionOffset, positionOffsetPixels);
        }
        if (mOnPageChangeListeners != null) {
            final int len = mOnPageChangeListeners.size();
            for (int i = 0; i < len; i++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrolled(mVirtualPosition, positionOffset, positionOffsetPixels);
                }
            }
        }
        if (mIsFirst) { // 由于ViewPager开始仅仅执行了onPageScrolled回调，因此需要在此手动调用onPageSelected回调。
            // The raw adapter position is passed, since onPageSelected applies its own modulo.
            onPageSelected(position);
            mIsFirst = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        mVirtualPosition = mSize > 0 ? position % mSize : -1;

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(mVirtualPosition);
        }
        if (mOnPageChangeListeners != null) {
            final int len = mOnPageChangeListeners.size();
            for (int i = 0; i < len; i++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageSelected(mVirtualPosition);
                }
            }
        }

        // The dot whose index equals the data index is selected and every other dot in range is
        // cleared. With -1, none is selected.
        if (mPointViews != null && mPointViews.length != 0) {
            for (int i = 0; i < mSize; i++) {
                mPointViews[i].setSelected(i == mVirtualPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State changes are passed on unchanged, as they carry no position.
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (mOnPageChangeListeners != null) {
            final int len = mOnPageChangeListeners.size();
            for (int i = 0; i < len; i++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }

    public void setPointsVisible(boolean show) {
        // INVISIBLE hides the dots but keeps their space in the layout.
        mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
