/*
 * A layout that, after init inflates a given resource, hosts a pager and a "current/total" label.
 * It registers itself as the pager's listener, so each selection is wrapped into range by the
 * stored page count and written to the label. That selection and the other two page events are
 * then forwarded to an optional outside listener. init must run before setPagerAdapter, which
 * reads the pager and label fields; setPageIndex may run earlier, and the stored index is applied
 * when the adapter is set.
 */
package com.torneza.im.ui.house.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.MyViewPager;
import com.cydetec.nuwa.Hack;

public class HouseImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {
    MyViewPager mPager;
    MyTextView mIndexText;

    int mPageIndex;
    int mPageSize;

    ViewPager.OnPageChangeListener onPageChangeListener;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the class reference to
        // Hack remains.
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

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * The label and the pager start from the stored mPageIndex; a later setPageIndex moves the
     * pager. A null adapter or size 0 leaves the pager, the label and the stored size unchanged.
     */
    public void setPagerAdapter(PagerAdapter adapter, int pagerSize) {
        if (adapter != null && pagerSize > 0) {
            mPageSize = pagerSize;
            mIndexText.setText("");
            mIndexText.setText((mPageIndex + 1) + "/" + mPageSize);
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(mPageIndex);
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
        // Needs a positive mPageSize from setPagerAdapter, since a modulo by zero throws. Example:
        // with 5 pages, position 7 gives index 2 and the label "3/5"; the wrapped index, not the
        // raw position, is what the outside listener receives.
        mPageIndex = position % mPageSize;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(mPageIndex);
        }
        mIndexText.setText((mPageIndex + 1) + "/" + mPageSize);
    }

    /**
     * The resource must contain views with the ids pager and tv_image_index of these types; once
     * attached, the pager's events arrive in this class.
     */
    void init(int resId) {
        View view = View.inflate(getContext(), resId, null);
        mPager = (MyViewPager) view.findViewById(R.id.pager);
        mIndexText = (MyTextView) view.findViewById(R.id.tv_image_index);
        mPager.setOnPageChangeListener(this);
        addView(view);
    }

    /**
     * Without an adapter the index is only stored, and setPagerAdapter then moves the pager to it.
     */
    void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
        if (mPager != null && mPager.getAdapter() != null) {
            mPager.setCurrentItem(pageIndex);
        }
    }

    int getPageIndex() {
        return mPageIndex;
    }
}
