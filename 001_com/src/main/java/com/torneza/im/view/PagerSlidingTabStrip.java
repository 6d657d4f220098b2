/*
 * Builds one TextView tab per page of a ViewPager and paints an indicator, an underline and
 * dividers beneath them. setViewPager registers the strip as the pager's page listener and builds
 * the tabs. onPageScrolled records the position and offset that onDraw uses to slide the indicator
 * between tabs, and it keeps the current tab centred; onPageSelected recolours the titles. Style
 * setters either repaint or restyle the existing tabs, and setShouldExpand rebuilds them because
 * their layout params are fixed when they are created.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager's pages (the pages' titles): the current one is marked by its
 * colour and an indicator line that follows the paging; a tap turns to the page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Left-hand page of the current scroll and the fraction of the way to the next page; only
     * onPageScrolled writes them.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mTabPadding;
    private int mTextSize;
    private int mTextColor = 0xFF666666;
    private int mSelectedTextColor = 0xFF666666;
    private int mTabBackgroundResId;
    private boolean mShouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width so expanded tabs can share
        // it; setWillNotDraw(false) lets onDraw run on this container.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2, the indicator is 6px, the underline 4px and the
        // tab padding 48px.
        mIndicatorHeight = (int) (3 * density);
        mUnderlineHeight = (int) (2 * density);
        mTabPadding = (int) (24 * density);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mDividerPaint.setStrokeWidth(density);
    }

    /**
     * Must come before any direct call to notifyDataSetChanged, which reads mPager unguarded.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // A pager with no adapter yields no tabs.
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width and weight 1 so they split the strip equally; otherwise
            // each tab takes its text width.
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setBackgroundResource(mTabBackgroundResId);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // The selected colour follows the pager's current item, not mCurrentPosition.
            tab.setTextColor(i == mPager.getCurrentItem() ? mSelectedTextColor : mTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        mRectPaint.setColor(mIndicatorColor);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Interpolates toward the next tab: offset 0.25 between a tab at 0–100 and one at 100–220
        // gives an indicator from 25 to 130.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);
        mRectPaint.setColor(mUnderlineColor);
        // The underline spans the whole tab container and is drawn after the indicator, so it
        // covers the indicator's bottom rows.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        mDividerPaint.setColor(mDividerColor);
        // Draws one divider after every tab but the last, over the middle half of the height.
        for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, mDividerPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the strip's centre: a 100px tab at 300 in a 400px
            // strip gives scrollX 150.
            smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
        // Repaints so the indicator tracks the swipe.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only recolours the titles; the indicator position comes from onPageScrolled.
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    /**
     * Layout params are chosen when the tabs are built, so the tabs are rebuilt once a pager is
     * set.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The size is in pixels; it reaches the tabs only once a pager is set, and otherwise waits for
     * the next build.
     */
    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        if (mPager != null) {
            updateTabStyles();
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        if (mPager != null) {
            updateTabStyles();
        }
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        if (mPager != null) {
            updateTabStyles();
        }
    }

    public void setTabBackground(int resId) {
        mTabBackgroundResId = resId;
        if (mPager != null) {
            updateTabStyles();
        }
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        if (mPager != null) {
            updateTabStyles();
        }
    }
}
