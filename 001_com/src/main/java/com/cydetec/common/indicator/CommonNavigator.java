/*
 * Lays out a strip of tabs and one indicator supplied by an IndicatorAdapter, and keeps both in
 * step with paging events. setAdapter registers a DataSetObserver whose onChanged passes the count
 * to NavigatorHelper and rebuilds the tab and indicator children. Each onLayout then measures the
 * tab children into tabPositions and hands that list to the indicator. Page scroll, select and
 * state calls go on to the helper and the indicator; while the strip follows the gesture, they
 * also scroll it so a pivot point tracks the tab centers. Per-tab enter, leave, select and
 * deselect callbacks arrive through OnNavigatorScrollChangeListener and are passed to the tab view
 * at that child index.
 */
package com.cydetec.common.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydetec.common.R;
import com.cydetec.common.indicator.adapter.IndicatorAdapter;
import com.cydetec.common.indicator.helper.NavigatorHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab child indexes and tabPositions indexes match adapter indexes only while every adapter tab is
 * a View, because non-View tabs are skipped when the strip is built.
 */
public class CommonNavigator extends FrameLayout implements INavigator, OnNavigatorScrollChangeListener {
    /**
     * Every PatchProxy.proxy call in this class consults this field; when the returned result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FixedHorizontalScrollView scrollView; // ScrollView
    private LinearLayout tabContainer;//tab 容器
    private LinearLayout indicatorContainer;
    private IndicatorAdapter mAdapter;
    private NavigatorHelper helper;
    /**
     * Holds the bounds of each tab child, in tabContainer's child order, and is rebuilt on each
     * layout while an adapter is set.
     */
    private List<TabPosition> tabPositions = new ArrayList<>();
    /**
     * Starts at 0, which is MODE_SCROLL; only addTabAndIndicator reads it when building tab layout
     * params, so a new value takes effect on the next rebuild.
     */
    private int mode;  //模式，fixed or scroll
    private boolean mFollowGesture; //跟随手势
    /**
     * With a 400 px wide scroll view, 0.5f puts the pivot at x = 200 within the visible area.
     */
    private float mScrollPivotX = 0.5f; // 定位居中的中心点位置，0.0f为最左边，1.0f为最右边
    private boolean enableScrollPivotX; //使用中心点定位，false的话仅将选中tab滚动到可见区域
    private ITabIndicator mIndicator;
    private boolean mIndicatorToFront;
    /**
     * Holds the last state passed to onPageScrollStateChanged; a value of 0 lets onLayout resync
     * the strip to the helper's current position.
     */
    private int mCurrentScrollState;

    public static final int MODE_SCROLL = 0;
    public static final int MODE_FIXED = 1;

    public CommonNavigator(Context context) {
        super(context);
        init();
    }

    public CommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 4492, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter != null) {
            // Bounds are refreshed before onTabPositionProvide, so the indicator receives this
            // layout's positions.
            prepareTabPositions();
        }
        if (mIndicator != null) {
            mIndicator.onTabPositionProvide(tabPositions);
        }
        // State 0 is the ViewPager idle state, so re-selecting the current position and scrolling
        // with offset 0 realigns the indicator and strip after a relayout; during a drag or
        // settle, the page callbacks keep them aligned instead.
        if (mCurrentScrollState == 0) {
            onPageSelected(helper.getCurrentPosition());
            onPageScrolled(helper.getCurrentPosition(), 0, 0);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inflated layout must contain a FixedHorizontalScrollView scroll_view and the
        // LinearLayouts tab_group and indicator_group; otherwise these casts or later calls fail.
        inflate(getContext(), R.layout.indicator_group_layout, this);
        scrollView = (FixedHorizontalScrollView) findViewById(R.id.scroll_view);
        tabContainer = (LinearLayout) findViewById(R.id.tab_group);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_group);
        // Following the gesture is on from the start; it makes onPageScrolled move the strip and
        // makes onSelected skip its own scrolling.
        mFollowGesture = true;
        helper = new NavigatorHelper();
        // Registers this view as the helper's listener; the onEnter, onLeave, onSelected and
        // onDeselected overrides below are this view's side of that interface.
        helper.addOnNavigatorScrollChangeListener(this);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4494, new Class[]{IndicatorAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the same adapter again returns here, so the observer is not registered twice and
        // no rebuild happens.
        if (this.mAdapter == adapter) {
            return;
        }
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        this.mAdapter = adapter;
        if (this.mAdapter != null) {
            // The observer is registered before the notify call so that the call can reach
            // observer.onChanged, which sets the count and builds the children.
            mAdapter.registerDataSetObserver(observer);
            mAdapter.notifyDataSetChanged();
        } else {
            // With no adapter, the helper count drops to 0, and addTabAndIndicator, finding a
            // count of 0, only empties both containers.
            helper.setCount(0);
            addTabAndIndicator();
        }
    }

    /**
     * One observer is shared by whichever adapter is set; it reads mAdapter at call time, so it
     * rebuilds from the current adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            // The count is passed to the helper before the rebuild, so the helper and the new tab
            // list agree on the number of tabs.
            helper.setCount(mAdapter.getCount());
            addTabAndIndicator();
        }

        @Override
        public void onInvalidated() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInvalidated();
        }
    };

    private void addTabAndIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both containers are emptied first, so each rebuild replaces every tab and the indicator
        // rather than appending to them.
        tabContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        // Moving indicatorContainer to the end of its parent's children makes it draw above the
        // tab strip.
        if (mIndicatorToFront) {
            indicatorContainer.getParent().bringChildToFront(indicatorContainer);
        }

        int count = mAdapter != null ? mAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            ITab tab = mAdapter.getTab(i);
            if (tab instanceof View) {
                LinearLayout.LayoutParams layoutParams = null;
                // Fixed mode gives each tab width 0 plus the adapter's weight, so weights 1 and 2
                // over 300 px give 100 and 200 px, and it turns on touch blocking; scroll mode
                // sizes tabs to their content and lets the user drag.
                if (mode == MODE_FIXED) {
                    scrollView.setEnableScroll(true);
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = mAdapter.getWeight(i);
                } else if (mode == MODE_SCROLL) {
                    scrollView.setEnableScroll(false);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                tabContainer.addView((View) tab, layoutParams);
            }
        }

        if (mAdapter != null) {
            // The indicator is fetched again on each rebuild and is stored even when it is not a
            // View, so it still receives page events although nothing is added for it.
            mIndicator = mAdapter.getIndicator();
            if (mIndicator instanceof View) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                indicatorContainer.addView((View) mIndicator, lp);
            }
        }
    }

    private void prepareTabPositions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared first so entries for removed tabs do not remain.
        tabPositions.clear();
        // Tabs that are not Views were never added, so only the added children have bounds.
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TabPosition tabPosition = new TabPosition();
            View v = tabContainer.getChildAt(i);
            // These bounds are relative to tabContainer, and onPageScrolled compares their centers
            // directly with scroll offsets.
            tabPosition.left = v.getLeft();
            tabPosition.top = v.getTop();
            tabPosition.right = v.getRight();
            tabPosition.bottom = v.getBottom();

            // Tabs implementing ITabContentRect also report the bounds of their inner content,
            // which reach the indicator together with the outer bounds.
            if (v instanceof ITabContentRect) {
                ITabContentRect tabContentRect = (ITabContentRect) v;
                tabPosition.contentLeft = tabContentRect.getContentLeft();
                tabPosition.contentTop = tabContentRect.getContentTop();
                tabPosition.contentRight = tabContentRect.getContentRight();
                tabPosition.contentBottom = tabContentRect.getContentBottom();
            } else {
                tabPosition.left = v.getLeft();
                tabPosition.top = v.getTop();
                tabPosition.right = v.getRight();
                tabPosition.bottom = v.getBottom();
            }
            tabPositions.add(tabPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 4497, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter, no page event reaches the helper or the indicator.
        if (this.mAdapter == null) return;
        helper.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The helper and the indicator are updated before this guard, so they still see
        // out-of-range positions and positions while following is off; only the strip scroll is
        // skipped.
        if (tabPositions.size() <= 0 || position < 0 || position >= tabPositions.size() || !mFollowGesture)
            return;
        // Position is already in range here, so only nextPosition can be clamped: on the last tab,
        // next equals current and the strip holds still.
        int currentPosition = Math.min(tabPositions.size() - 1, position);
        int nextPosition = Math.min(tabPositions.size() - 1, position + 1);
        TabPosition current = tabPositions.get(currentPosition);
        TabPosition next = tabPositions.get(nextPosition);
        // The pivot moves between the two tab centers in proportion to the offset. With a 400 px
        // view and pivot 0.5, centers 300 and 500 give targets 100 and 300, so an offset of 0.25
        // scrolls to 150.
        float scrollPivotX = this.scrollView.getWidth() * mScrollPivotX;
        float currentScrollX = current.getCenter()[0] - scrollPivotX;
        float nextScrollX = next.getCenter()[0] - scrollPivotX;
        int scrollX = (int) (currentScrollX + (nextScrollX - currentScrollX) * positionOffset);
        // scrollTo jumps without animation, and HorizontalScrollView clamps it to the scroll
        // range, so negative targets near the first tab stop at 0.
        this.scrollView.scrollTo(scrollX, 0);
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4498, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mAdapter != null) {
            helper.onPageSelected(position);
            if (mIndicator != null) {
                mIndicator.onPageSelected(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4499, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The state is stored even without an adapter, so onLayout's idle check stays current.
        mCurrentScrollState = state;
        if (this.mAdapter != null) {
            helper.onPageScrollStateChanged(state);
            if (mIndicator != null) {
                mIndicator.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The call goes through the adapter, so the change arrives through observer.onChanged like
        // any other data change.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeave(int index, float leavePercent, int leftToRight, boolean parentIsOnMove) {
        // The guard drops indexes past the last tab child.
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Float(leavePercent), new Integer(leftToRight), new Byte(parentIsOnMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4501, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || tabContainer == null || tabContainer.getChildCount() <= index)
            return;
        // getChildAt returns null for a negative index, and null then fails the ITab check.
        View childAt = tabContainer.getChildAt(index);
        if (childAt instanceof ITab) {
            ((ITab) childAt).onLeave(index, leavePercent, leftToRight, parentIsOnMove);
        }
    }

    @Override
    public void onEnter(int index, float enterPercent, int leftToRight, boolean parentIsOnMove) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Float(enterPercent), new Integer(leftToRight), new Byte(parentIsOnMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4502, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || tabContainer == null || tabContainer.getChildCount() <= index)
            return;
        View childAt = tabContainer.getChildAt(index);
        if (childAt instanceof ITab)
            ((ITab) childAt).onEnter(index, enterPercent, leftToRight, parentIsOnMove);
    }

    @Override
    public void onSelected(int index, int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(count)}, this, changeQuickRedirect, false, 4503, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || tabContainer == null || tabContainer.getChildCount() <= index)
            return;
        View childAt = tabContainer.getChildAt(index);
        if (childAt instanceof ITab)
            ((ITab) childAt).onSelected(index, count);
        // The strip is scrolled here only when following is off and the tabs are in scroll mode;
        // while following, onPageScrolled moves it instead.
        if (tabPositions.size() <= index) return;
        if (!mFollowGesture && mode == MODE_SCROLL) {
            int currentPosition = Math.min(tabPositions.size() - 1, index);
            TabPosition current = tabPositions.get(currentPosition);
            if (enableScrollPivotX) {
                float currentScrollX = current.getContentWidth() - scrollView.getWidth() * mScrollPivotX;
                scrollView.smoothScrollTo((int) currentScrollX, 0);
            } else {
                // This branch scrolls just enough to show the whole tab. With scrollX 100 and a
                // 300 px wide navigator, a tab spanning 350 to 450 ends past 400, so the strip
                // smooth-scrolls to 150.
                if (scrollView.getScrollX() > current.left) {
                    scrollView.smoothScrollTo(current.left, 0);
                } else if (scrollView.getScrollX() + getWidth() < current.right) {
                    scrollView.smoothScrollTo(current.right - getWidth(), 0);
                }
            }
        }
    }

    @Override
    public void onDeselected(int index, int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(count)}, this, changeQuickRedirect, false, 4504, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || tabContainer == null || tabContainer.getChildCount() <= index)
            return;
        View childAt = tabContainer.getChildAt(index);
        if (childAt instanceof ITab)
            ((ITab) childAt).onDeselected(index, count);
    }

    public void setIndicatorToFront(boolean indicatorToFront) {
        // This is read only when addTabAndIndicator runs, so set it before the adapter or before
        // the next data change.
        this.mIndicatorToFront = indicatorToFront;
    }
}
