/*
 * Builds a horizontal row of equal-width tabs from a list of TabDataSet, each tab showing a title,
 * a count and an optional indicator. The selected tab is the one whose value equals mCurrValue.
 * setDefaultValue must be called before setData, because setData ignores a null or empty list and
 * also ignores any list while no value is set. Each data change or tab switch removes all child
 * views and inflates them again. The styling setters therefore take effect only at the next
 * rebuild.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class TabBarLayout extends LinearLayout {


    /**
     * Tab text size in dp, applied with COMPLEX_UNIT_DIP to both title and count.
     */
    private static final int DEFAULT_TEXTSIZE = 13;
    /**
     * The count's top margin in dp, converted to pixels with DensityUtil.dip2px.
     */
    private static final int DEFAULT_MARGIN = 2;

    @DrawableRes
    private int mIndicatorRes;

    @ColorRes
    private int mTabTextColor = -1;
    private int mTabTextSize = DEFAULT_TEXTSIZE;
    private int mMargin = DEFAULT_MARGIN;
    private String mCurrValue;

    public TabBarLayout(Context context) {
        super(context, null);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorRes(@DrawableRes int indicatorRes) {
        this.mIndicatorRes = indicatorRes;
    }

    public TabBarLayout setTextColor(@ColorRes int textColor) {
        this.mTabTextColor = textColor;
        return this;
    }

    public TabBarLayout setTextSize(int textSize) {
        this.mTabTextSize = textSize;
        return this;
    }

    public TabBarLayout setMargin(int margin) {
        this.mMargin = margin;
        return this;
    }

    public TabBarLayout setOnClickTabListener(OnClickTabListener clickTabListener) {
        this.mClickTabListener = clickTabListener;
        return this;
    }

    public void setDefaultValue(String defaultValue) {
        this.mCurrValue = defaultValue;
    }

    public String getCurrValue() {
        return mCurrValue;
    }

    private OnClickTabListener mClickTabListener;
    /**
     * Remains null until setData accepts a list. notifyDataSetChanged relies on it being set.
     */
    private List<? extends TabDataSet> mTabDataSets;

    public void setData(List<? extends TabDataSet> dataSets) {
        if (dataSets == null || dataSets.size() == 0 || mCurrValue == null) {
            return;
        }
        mTabDataSets = dataSets;
        notifyDataSetChanged();
    }


    /**
     * Each tab is marked selected when its value matches mCurrValue exactly. Several tabs may
     * match, or none.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (final TabDataSet dataSet : mTabDataSets) {
            final View tabView = View.inflate(getContext(), R.layout.item_tab_bar, null);
            boolean isSelected = TextUtils.equals(mCurrValue, dataSet.getValue());
            addTab(tabView, dataSet, isSelected);
        }
    }

    private void addTab(View tabView, final TabDataSet dataSet, boolean isSelected) {
        final TextView title = (TextView) tabView.findViewById(R.id.tv_title);
        TextView count = (TextView) tabView.findViewById(R.id.tv_count);
        View indicator = tabView.findViewById(R.id.indicator);
        // Without an indicator resource the indicator is never shown. INVISIBLE, unlike GONE,
        // keeps its space so every tab keeps the same height.
        if (mIndicatorRes != 0) {
            indicator.setBackgroundResource(mIndicatorRes);
            indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        if (mTabTextColor < 0) {
            if (ThemeHelper.getCurrentAppTheme() == com.torneza.newlink.libcore.R.style.AppTheme_DeYou) {
                mTabTextColor = R.color.deyou_sort_title_selector;
            } else {
                mTabTextColor = R.color.link_sort_title_selector;
            }
        }

        // The colour must be a selector resource, because title and count switch colour through
        // setSelected rather than through separate colours.
        ColorStateList colorStateList = getResources().getColorStateList(mTabTextColor);

        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize);
        title.setTextColor(colorStateList);
        title.setSelected(isSelected);
        title.setText(dataSet.getTitle());

        ((MarginLayoutParams) count.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), mMargin);
        count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize);
        count.setTextColor(colorStateList);
        count.setSelected(isSelected);
        count.setText(dataSet.getCount());
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing. Otherwise the row is
                // rebuilt with the new selection before the listener is told, and the listener
                // always receives true.
                if (!TextUtils.equals(mCurrValue, dataSet.getValue())) {
                    mCurrValue = dataSet.getValue();
                    notifyDataSetChanged();
                    if (mClickTabListener != null) {
                        mClickTabListener.onClickTab(dataSet, true);
                    }
                }
            }
        });

        // Zero width with weight 1 splits the row evenly. With three tabs, each takes one third of
        // the width.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(tabView, params);
    }


    public interface TabDataSet {
        String getTitle();

        String getCount();

        String getValue();
    }

    public interface OnClickTabListener {
        void onClickTab(TabDataSet dataSet, boolean isSelected);
    }
}
