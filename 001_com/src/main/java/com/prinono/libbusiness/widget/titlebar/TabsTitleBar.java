/*
 * A title bar with a row of text tabs, built from a title array, where one tab is selected at a
 * time. Each tab view carries a ViewHolder tag with its position, which onClick and
 * setSelectPosition read to move the selection. Only user clicks notify OnSelectChangedListener,
 * and setTabsTitle rebuilds the row.
 */
package com.prinono.libbusiness.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinono.libbusiness.R;

/**
 * 属性:
 * R.styleable.TabsTitleBar_title_array -- tabLayout的标题
 * R.styleable.TabsTitleBar_init_selected_index -- 第几个item初始为选中状态
 */
public class TabsTitleBar extends LinkTitleBar implements View.OnClickListener {

    /**
     * null until a tab is selected, and after setTabsTitle when initIndex matches no tab.
     */
    private ViewHolder mSelectedItem;
    private OnSelectChangedListener mOnSelectChangedListener;
    private ViewGroup mTabsContainer;
    /**
     * When true, every tab click is logged.
     */
    private boolean DEBUG = true;

    public TabsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup itemContainer = (ViewGroup) findViewById(R.id.item_container);

        inflate(context, R.layout.title_bar_tabs_container_layout, itemContainer);
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabsTitleBar);
        // Tabs are built only when title_array is set and not empty; otherwise the row stays empty
        // until setTabsTitle.
        CharSequence[] titleArray = typedArray.getTextArray(R.styleable.TabsTitleBar_title_array);
        int initSelectPosition = typedArray.getInt(R.styleable.TabsTitleBar_init_selected_index, 0);
        if (titleArray != null && titleArray.length > 0) {
            addTabs(titleArray, initSelectPosition);
        }
    }

    /**
     * Appends to the container, which setTabsTitle empties first, so positions match container
     * indices.
     */
    private void addTabs(CharSequence[] titleArray, int initSelectPosition) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titleArray.length; i++) {
            // attachToRoot false returns the item itself, so it can be tagged and wired before
            // addView.
            View itemView = inflater.inflate(R.layout.titlebar_tabs_item, mTabsContainer, false);
            ViewHolder viewHolder = new ViewHolder(itemView, i, titleArray[i]);
            itemView.setTag(viewHolder);
            itemView.setOnClickListener(this);

            // If initSelectPosition is outside 0 to length - 1, no tab starts selected.
            if (i == initSelectPosition) {
                mSelectedItem = viewHolder;
                viewHolder.setItemStatus(true);
            } else {
                viewHolder.setItemStatus(false);
            }
            mTabsContainer.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the ViewHolder set in addTabs.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (DEBUG) {
            Log.d("TabsTitleBar", "onClick position:" + viewHolder.mPosition);
        }
        // Tapping the tab that is already selected does nothing and fires no callback.
        if (viewHolder != mSelectedItem) {
            if (mSelectedItem != null) {
                mSelectedItem.setItemStatus(false);
            }
            mSelectedItem = viewHolder;
            mSelectedItem.setItemStatus(true);

            if (mOnSelectChangedListener != null) {
                mOnSelectChangedListener.onItemSelected(viewHolder.mPosition, v);
            }
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        mOnSelectChangedListener = listener;
    }

    /**
     * Changes the selection without calling the listener, and relies on tab positions matching
     * child indices of mTabsContainer.
     */
    public void setSelectPosition(int selectPosition) {
        if (mSelectedItem == null || mSelectedItem.mPosition != selectPosition) {
            if (mSelectedItem != null) {
                mSelectedItem.setItemStatus(false);
            }
            // getChildAt returns null for an index outside the children, and then no tab is marked
            // selected.
            View selectView = mTabsContainer.getChildAt(selectPosition);
            if (selectView != null) {
                mSelectedItem = (ViewHolder) selectView.getTag();
                mSelectedItem.setItemStatus(true);
            }
        }
    }

    public void setTabsTitle(String[] titles) {
        // Selects the first tab.
        setTabsTitle(titles, 0);
    }

    public void setTabsTitle(String[] titles, int initIndex) {
        mTabsContainer.removeAllViews();
        // Drops the holder of a view that was just removed, so the new tabs start with no old
        // selection.
        mSelectedItem = null;
        addTabs(titles, initIndex);
    }

    private class ViewHolder {
        private TextView mTitle;
        private View mBottomLine;
        private int mPosition;

        ViewHolder(View convertView, int position, CharSequence charSequence) {
            mTitle = (TextView) convertView.findViewById(R.id.title);
            mTitle.setText(charSequence);
            mBottomLine = convertView.findViewById(R.id.bottom_line);
            mPosition = position;
        }

        /**
         * Selected shows white text and the bottom line; unselected uses color_e5e5e5 and makes
         * the line INVISIBLE, which keeps its space in the layout.
         */
        public void setItemStatus(boolean isSelected) {
            if (isSelected) {
                mTitle.setTextColor(Color.WHITE);
                mBottomLine.setVisibility(View.VISIBLE);
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.color_e5e5e5));
                mBottomLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnSelectChangedListener {
        void onItemSelected(int position, View convertView);
    }
}
