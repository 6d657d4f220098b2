/*
 * Lays a pager over an index label showing "current/total" and relays the pager's page-change
 * callbacks to an optional outside listener. Calls must run in a fixed order: init inflates the
 * layout and hooks this view up as the pager's listener, setPagerAdapter sets the page count and
 * adapter, and only then can setPageIndex or a page selection run. The selected position is
 * wrapped modulo the page count, so the pager may report positions past pagerSize.
 */
package com.torneza.ui.app.house.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.MyViewPager;
import com.cydetec.nuwa.Hack;

public class HouseImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {

    MyViewPager mPager;

    MyTextView mIndexText;

    int mPageIndex;

    int mPageSize;

    ViewPager.OnPageChangeListener onPageChangeListener;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only names
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseImageBrowser(Context context) {
        super(context);
    }

    public HouseImageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseImageBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This listener gets the wrapped index in onPageSelected and the pager's raw values in the
     * other two callbacks.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * mPageSize, the label and adapter are set only for a non-null adapter and a size above zero.
     * With index 0 and size 5 the label reads "1/5". init must have run first.
     */
    public void setPagerAdapter(PagerAdapter adapter, int pagerSize) {
        if (adapter != null && pagerSize > 0) {
            mPageSize = pagerSize;
            mIndexText.setText("");
            mIndexText.setText(mPageIndex + 1 + "/" + mPageSize);
            mPager.setAdapter(adapter);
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
        // mPageSize must be above zero here, or the modulo throws. Position 7 with size 5 gives
        // index 2 and label "3/5".
        mPageIndex = position % mPageSize;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(mPageIndex);
        }
        mIndexText.setText(mPageIndex + 1 + "/" + mPageSize);
    }


    /**
     * The layout is inflated with no parent and then added as a child. It must hold a MyViewPager
     * with id pager and a MyTextView with id tv_image_index, or the casts fail.
     */
    void init(int resId){
        View view = View.inflate(getContext(), resId, null);
        mPager = (MyViewPager) view.findViewById(R.id.pager);
        mIndexText = (MyTextView) view.findViewById(R.id.tv_image_index);
        // Without this registration, onPageSelected would never run and the label would stay at
        // its first value.
        mPager.setOnPageChangeListener(this);
        addView(view);
    }

    /**
     * Moves the pager to the index; the page selection then updates the label. setPagerAdapter
     * must have run first.
     */
    void setPageIndex(int pageIndex){
        mPageIndex = pageIndex;
        mPager.setCurrentItem(pageIndex);
    }

    int getPageIndex(){
        return mPageIndex;
    }
}
