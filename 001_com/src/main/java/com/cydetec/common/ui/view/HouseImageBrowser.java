package com.cydetec.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetec.common.ui.R;
import com.torneza.im.view.MyViewPager;

/**
 * Description : 房屋图片浏览控件
 */
public class HouseImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Null until init runs, so setPagerAdapter and onPageSelected must not be called before init.
     */
    private MyViewPager mPager;
    private CommonTextView mIndexText;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mPageIndex;
    private int mPageSize;

    public HouseImageBrowser(Context context) {
        super(context);
    }

    public HouseImageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseImageBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("SetTextI18n")
    public void setPagerAdapter(final PagerAdapter adapter, int pageSize) {
        // A null adapter or a size of zero or less keeps the shown pages and their size, so
        // onPageSelected never takes a modulo by zero.
        if (adapter == null || pageSize <= 0) {
            return;
        }
        mPageSize = pageSize;
        mIndexText.setText("");
        // The label is 1-based from the current index: index 0 of 5 reads "1/5". The pager itself
        // is not moved to mPageIndex.
        mIndexText.setText(mPageIndex + 1 + "/" + mPageSize);
        mPager.setAdapter(adapter);
    }

    /**
     * ViewPager.OnPageChangeListener which delegate
     *
     * @param state the updated state.{@link ViewPager#SCROLL_STATE_IDLE}{@link ViewPager#SCROLL_STATE_DRAGGING}
     *              {@link ViewPager#SCROLL_STATE_SETTLING}
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * ViewPager.OnPageChangeListener which delegate
     *
     * @param position             Position index of the first page currently being displayed
     * @param positionOffset       Value from [0,1) indicating the offset from the page at position
     * @param positionOffsetPixels Value indicating the number of pixels offset from the page at position
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    /**
     * ViewPager.OnPageChangeListener which delegate
     *
     * @param position page index of the selected page
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        // Wraps positions so a pager with more positions than pages maps back: position 7 with 5
        // pages gives index 2, shown as "3/5". The delegate gets the wrapped index, while scroll
        // callbacks pass raw positions.
        mPageIndex = position % mPageSize;

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(mPageIndex);
        }

        mIndexText.setText(mPageIndex + 1 + "/" + mPageSize);
    }

    void init(int layout) {
        // Inflated with a null root, so the layout root's own params are ignored and addView
        // applies defaults.
        final View view = inflate(getContext(), layout, null);
        mPager = (MyViewPager) view.findViewById(R.id.vp_image_browser);
        mIndexText = (CommonTextView) view.findViewById(R.id.tv_image_index);
        // The browser is the pager's only listener; external listeners are reached through
        // mOnPageChangeListener.
        mPager.setOnPageChangeListener(this);
        addView(view);
    }

    /**
     * 设置OnPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    int getPageIndex(){
        return mPageIndex;
    }
}
