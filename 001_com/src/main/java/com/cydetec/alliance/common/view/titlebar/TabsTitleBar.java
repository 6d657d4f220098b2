/*
 * Builds a row of tab items inside the title bar it inherits and keeps at most one of them
 * highlighted as selected. Titles come either from the title_array XML attribute in the
 * constructor or from setTabsTitle. In both cases addTabs inflates one item per title and wraps it
 * in a ViewHolder, stored both as the view's tag and in the holders list. A user click goes
 * through onClick, which moves the highlight and notifies the OnSelectChangedListener, while
 * setSelectPosition moves it without notifying. Most methods first pass their arguments to
 * PatchProxy and return early, or return its result, when the proxy reports the call as supported.
 */
package com.cydetec.alliance.common.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.alliance.common.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 导航标题栏
 */
public class TabsTitleBar extends LinkTitleBar implements View.OnClickListener {
    /**
     * Checked by every PatchProxy.proxy call in this class; the class never assigns it itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mTabsContainer;

    /**
     * The highlighted holder, or null when no title matched the requested index. It is compared by
     * identity with a view's tag in onClick.
     */
    private ViewHolder mSelectedItem;

    private OnSelectChangedListener mOnSelectChangedListener;
    /**
     * Kept in the same order as the children of mTabsContainer, so index i here and child i there
     * describe the same tab.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    public TabsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup parent = findViewById(R.id.item_container);
        // The tabs layout is inflated into the item_container from the parent class before
        // tabs_container can be looked up.
        inflate(context, R.layout.m_c_title_bar_tabs_container_layout, parent);
        mTabsContainer = findViewById(R.id.tabs_container);

        TypedArray ta = null;
        CharSequence[] titleArr;
        int defaultSelectedIndex;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.m_c_TabsTitleBar);
            titleArr = ta.getTextArray(R.styleable.m_c_TabsTitleBar_title_array);
            defaultSelectedIndex = ta.getInt(R.styleable.m_c_TabsTitleBar_init_selected_index, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // With no title_array attribute the bar stays empty until setTabsTitle is called.
        if (titleArr == null || titleArr.length <= 0) {
            return;
        }
        addTabs(titleArr, defaultSelectedIndex);
    }

    /**
     * An index outside the array selects nothing; for example, three titles with index 5 leave
     * every item unselected and mSelectedItem unchanged.
     */
    private void addTabs(CharSequence[] titleArr, int defaultSelectedIndex) {
        if (PatchProxy.proxy(new Object[]{titleArr, new Integer(defaultSelectedIndex)}, this, changeQuickRedirect, false, 31456, new Class[]{CharSequence[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titleArr.length; i++) {
            View item = inflater.inflate(R.layout.m_c_titlebar_tabs_item, mTabsContainer, false);
            ViewHolder holder = new ViewHolder(item, i, titleArr[i]);
            // The holder is stored as the tag so onClick and setSelectPosition can map a view back
            // to its holder and position.
            item.setTag(holder);
            item.setOnClickListener(this);
            holders.add(holder);
            if (i == defaultSelectedIndex) {
                mSelectedItem = holder;
                holder.setItemStatus(true);
            } else {
                holder.setItemStatus(false);
            }
            mTabsContainer.addView(item);
        }
    }

    /**
     * Returns a read-only view of the live list, so a later setTabsTitle is reflected in lists
     * handed out earlier.
     */
    public List<ViewHolder> getViewHolders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31461, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (holders != null) {
            return Collections.unmodifiableList(holders);
        }
        return Collections.emptyList();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31457, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is dropped before any selection change.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        ViewHolder tag = (ViewHolder) v.getTag();
        // Clicking the tab that is already selected does nothing and does not call the listener.
        if (tag == mSelectedItem) {
            return;
        }
        if (mSelectedItem != null) {
            mSelectedItem.setItemStatus(false);
        }
        mSelectedItem = tag;
        mSelectedItem.setItemStatus(true);
        if (mOnSelectChangedListener != null) {
            // Only user clicks reach the listener; setSelectPosition does not call it.
            mOnSelectChangedListener.onItemSelected(tag.mPosition, v);
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener l) {
        mOnSelectChangedListener = l;
    }

    /**
     * Moves the highlight to the tab at the given index without notifying the listener.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder;
        // Nothing happens if the requested tab is already selected.
        if ((viewHolder = mSelectedItem) != null && viewHolder.mPosition == position) {
            return;
        }
        // An index past the last tab is ignored; with three tabs, position 3 returns here and the
        // selection is unchanged.
        if (position >= mTabsContainer.getChildCount()) {
            return;
        }
        View child = mTabsContainer.getChildAt(position);
        if (child != null) {
            if (mSelectedItem != null) {
                mSelectedItem.setItemStatus(false);
            }
            mSelectedItem = (ViewHolder) child.getTag();
            mSelectedItem.setItemStatus(true);
        }
    }

    /**
     * Rebuilds the tabs with the first one selected.
     */
    public void setTabsTitle(String[] titles) {
        if (PatchProxy.proxy(new Object[]{titles}, this, changeQuickRedirect, false, 31459, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        setTabsTitle(titles, 0);
    }

    public void setTabsTitle(String[] titles, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{titles, new Integer(selectedIndex)}, this, changeQuickRedirect, false, 31460, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Views, holders and the selection are all cleared before rebuilding, so no stale holder
        // stays selected or reachable by position.
        mTabsContainer.removeAllViews();
        holders.clear();
        mSelectedItem = null;
        addTabs(titles, selectedIndex);
    }

    /**
     * Holds the views of one tab item and its index within the row.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View mRoot;
        private TextView mTitle;
        private ImageView mBottomLine;
        private ImageView mPoint;
        private int mPosition;
        private Context context;

        ViewHolder(final View root, int position, CharSequence name) {
            context = root.getContext();
            mRoot = root;
            mTitle = root.findViewById(R.id.title);
            SensitiveDataMonitor.monitor(name);
            mTitle.setText(name);
            mBottomLine = root.findViewById(R.id.bottom_line);
            mPoint = root.findViewById(R.id.title_red_point);
            mPosition = position;
            // If the tree observer is no longer alive, the item keeps its inflated height.
            ViewTreeObserver observer = root.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }
            // Stretch the item to the height of the outer container once it has been laid out
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31465, new Class[0], Boolean.TYPE);
                    if (proxy.isSupported) {
                        return (Boolean) proxy.result;
                    }
                    // The listener is removed on its first call, so the height is set only once
                    // per item.
                    ViewTreeObserver observer = root.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // The item's parent is the tabs container, and that container's parent
                    // supplies the height to match.
                    ViewGroup itemContainer = (ViewGroup) root.getParent().getParent();
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    params.height = itemContainer.getHeight();
                    root.setLayoutParams(params);
                    itemContainer.requestLayout();
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }

        public void hideRedPoint() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31464, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mPoint.setVisibility(View.GONE);
        }

        /**
         * A selected tab gets white text and a visible bottom line. An unselected tab gets the
         * white_40 color and an INVISIBLE line, which still takes up its space, so the row does
         * not shift when the selection changes.
         */
        public void setItemStatus(boolean selected) {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31462, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            mTitle.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(context, R.color.white_40));
            mBottomLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        public void showRedPoint() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31463, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with the new index and the clicked item view whenever a click changes the selected
     * tab.
     */
    public interface OnSelectChangedListener {
        /**
         * item选中回调
         */
        void onItemSelected(int position, View view);
    }
}
