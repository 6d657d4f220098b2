/*
 * Lays out a row of tabs. Each tab either opens a drop-down popup from a TabCreateFactory or only
 * runs a click listener. Both addTab overloads inflate the same tab view, add it as a child and
 * append a matching TabInfo, so a child's index is also its index in mFactoryList; clearTabs
 * empties both together. A click turns the view into that index, and performClick then closes any
 * other open popup, toggles this tab's popup below the whole group and records the open tab in
 * mSelectIndex. onDismiss handles popups that close without this class asking, such as by an
 * outside touch.
 */
package com.torneza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class SelectionTabGroup extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Read as a plain integer and passed to TextView.setTextSize, which treats it as sp; it stays
     * 14 when the attribute is absent.
     */
    private int mTextSize = 14;
    private int mTextColor;
    private List<TabInfo> mFactoryList = new ArrayList<>();
    /**
     * Index of the tab whose popup is open, or -1 (INVALIDATE_INDEX) when none is open; a
     * listener-only tab is never stored here.
     */
    private int mSelectIndex = -1;
    private final LayoutInflater mInflater;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectionTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectionTabGroup);
        mTextSize = a.getInteger(R.styleable.SelectionTabGroup_selectionTabTextSize, mTextSize);
        mTextColor = a.getColor(R.styleable.SelectionTabGroup_selectionTabTextColor, Color.RED);
        a.recycle();
    }

    /**
     * Popup tab: no popup is built here. It is created on the first click through
     * factory.getPopWindow() and then cached.
     */
    public void addTab(TabCreateFactory factory) {
        View childView = mInflater.inflate(R.layout.tab_view, this, false);
        TextView textView = (TextView) childView.findViewById(R.id.text);
        textView.setText(factory.getTabText());
        textView.setTextSize(mTextSize);
        textView.setTextColor(mTextColor);
        childView.setOnClickListener(this);
        // The child and its TabInfo are appended together so both lists keep the same order, which
        // onClick relies on.
        addView(childView);
        mFactoryList.add(new TabInfo(factory, textView));
    }

    /**
     * Action tab: a click only calls listener with the tab view and leaves no tab selected. Its
     * TabInfo has no factory and no text view.
     */
    public void addTab(String tabText, @NonNull OnClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null");
        }
        View childView = mInflater.inflate(R.layout.tab_view, this, false);
        TextView textView = (TextView) childView.findViewById(R.id.text);
        textView.setText(tabText);
        textView.setTextSize(mTextSize);
        textView.setTextColor(mTextColor);
        childView.setOnClickListener(this);
        addView(childView);
        mFactoryList.add(new TabInfo(listener));
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        // Correct only while children are added and removed just through addTab and clearTabs; a
        // view added any other way would shift the indices.
        int index = indexOfChild(view);
        performClick(index);
    }

    private void performClick(int index) {
        // Switching away from an open tab: its popup is closed with the dismiss listener detached
        // so onDismiss doesn't fire during the switch, then its look and label are reset.
        if (index != mSelectIndex && mSelectIndex != -1) {
            TabInfo tabInfo = mFactoryList.get(mSelectIndex);
            if (tabInfo.mPopWindow != null && tabInfo.mPopWindow.isShowing()) {
                tabInfo.mPopWindow.setOnDismissListener(null);
                tabInfo.mPopWindow.dismiss();
            }
            tabInfo.mTabView.setActivated(false);
            tabInfo.mTabView.setText(tabInfo.mFactory.getTabText());
        }

        TabInfo tabInfo = mFactoryList.get(index);
        // Example: with tab 0's popup open, a click on a listener tab at 1 first closes tab 0
        // above, then calls the listener and leaves no tab selected.
        if (tabInfo.mOnClickListener != null) {
            tabInfo.mOnClickListener.onClick(getChildAt(index));
            mSelectIndex = INVALIDATE_INDEX;
            return;
        }

        // A click on the tab that is already open closes it. The dismiss listener is detached
        // first and attached again the next time the popup is shown.
        if (tabInfo.mPopWindow != null && tabInfo.mPopWindow.isShowing()) {
            tabInfo.mPopWindow.setOnDismissListener(null);
            tabInfo.mPopWindow.dismiss();
            tabInfo.mTabView.setActivated(false);
            mSelectIndex = INVALIDATE_INDEX;
        } else {
            // The popup is built once per tab and reused on later clicks.
            if (tabInfo.mPopWindow == null) {
                tabInfo.mPopWindow = tabInfo.mFactory.getPopWindow();
            }
            tabInfo.mPopWindow.setOnDismissListener(this);
            // Anchored to the whole group, not to the tab, so each popup drops below the full row.
            tabInfo.mPopWindow.showAsDropDown(this);
            tabInfo.mTabView.setActivated(true);
            mSelectIndex = index;
        }
        // The label is read from the factory every time, so it can show the choice made in the
        // popup.
        tabInfo.mTabView.setText(tabInfo.mFactory.getTabText());
    }

    private static final int INVALIDATE_INDEX = -1;

    @Override
    public void onDismiss() {
        if (mSelectIndex != INVALIDATE_INDEX) {
            TabInfo tabInfo = mFactoryList.get(mSelectIndex);
            tabInfo.mTabView.setText(tabInfo.mFactory.getTabText());
            tabInfo.mTabView.setActivated(false);
            mSelectIndex = INVALIDATE_INDEX;
        }

    }

    /**
     * Closes any open popup without onDismiss, then drops the tabs and the child views together so
     * their indices stay matched.
     */
    public void clearTabs() {
        if (mSelectIndex != INVALIDATE_INDEX) {
            PopupWindow popWindow = mFactoryList.get(mSelectIndex).mPopWindow;
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.setOnDismissListener(null);
                popWindow.dismiss();
            }
            mSelectIndex = INVALIDATE_INDEX;
        }
        mFactoryList.clear();
        removeAllViews();
    }

    /**
     * Supplies a popup tab's label and popup. getTabText is read on each state change;
     * getPopWindow is called at most once per tab.
     */
    public interface TabCreateFactory {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        String getTabText();

        PopupWindow getPopWindow();
    }

    /**
     * Record for one tab: either mFactory plus mTabView, with mPopWindow filled in lazily, or only
     * mOnClickListener.
     */
    private class TabInfo {

        public TabCreateFactory mFactory;
        public OnClickListener mOnClickListener;
        public PopupWindow mPopWindow;
        public TextView mTabView;

        public TabInfo(TabCreateFactory factory, TextView tabView) {
            this.mFactory = factory;
            this.mTabView = tabView;
        }

        public TabInfo(OnClickListener listener) {
            this.mOnClickListener = listener;
        }
    }

}
