/*
 * Builds a horizontal bar with one equal-width tab per FilterTabEntity and reports tab clicks to
 * an OnClickTabListener. setData must run first, because every accessor and update method reads
 * mTabEntities. notifyDataSetChanged rebuilds all child views, and addTab writes each entity's
 * position so that child index and entity index stay in step. updateTab and resetTab then repaint
 * a single tab from its entity's highlight state.
 */
package com.torneza.newlink.libcore.view.filterbar;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import java.util.List;

public class FilterBarLayout extends LinearLayout {

    /** 字体颜色 */
    @ColorRes
    private int mTabTextColor = -1;
    /**
     * Stays -1 until the first click, so the first listener call reports -1 as lastPosition.
     */
    private int mLastPos = -1;

    private OnClickTabListener mClickTabListener;
    private List<FilterTabEntity> mTabEntities;

    public FilterBarLayout(Context context) {
        super(context, null);
    }

    public FilterBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public int getLastPos() {
        return mLastPos;
    }

    public FilterTabEntity getTabEntity(int pos) {
        return mTabEntities.get(pos);
    }

    public void setTabTextColor(int mTabTextColor) {
        this.mTabTextColor = mTabTextColor;
    }

    public void setClickTabListener(OnClickTabListener mClickTabListener) {
        this.mClickTabListener = mClickTabListener;
    }

    public void setData(@NonNull List<FilterTabEntity> tabEntities) {
        // Null or empty input throws IllegalStateException even though the parameter is annotated
        // @NonNull.
        if (tabEntities == null || tabEntities.size() == 0) {
            throw new IllegalStateException("FilterTitleEntity can not be NULL or EMPTY !");
        }
        mTabEntities = tabEntities;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // All tabs are rebuilt from scratch, so child i always belongs to mTabEntities.get(i).
        removeAllViews();
        for (int index = 0; index < mTabEntities.size(); index++) {
            addTab(index, View.inflate(getContext(), R.layout.view_fitler_tab, null));
        }
    }

    public void resetTab(int pos) {
        mTabEntities.get(pos).reset();
        updateTab(pos);
    }

    public void updateTab(FilterTabEntity tabEntity) {
        // Finds the view through tabEntity.position, which only addTab sets. An entity from an
        // earlier list could therefore point at the wrong child or at none.
        TextView tv = (TextView) getChildAt(tabEntity.position).findViewById(R.id.tv_tab_title);
        tv.setSelected(tabEntity.isHighLight);
        // A highlighted tab shows showTitle; otherwise it shows defaultTitle.
        tv.setText(tabEntity.isHighLight ? tabEntity.showTitle : tabEntity.defaultTitle);
    }

    public void updateTab(int pos) {
        TextView tv = (TextView) getChildAt(pos).findViewById(R.id.tv_tab_title);

        FilterTabEntity tabEntity = mTabEntities.get(pos);
        tv.setSelected(tabEntity.isHighLight);
        tv.setText(tabEntity.isHighLight ? tabEntity.showTitle : tabEntity.defaultTitle);
    }

    private void addTab(final int position, View tabView) {
        FilterTabEntity tabEntity = mTabEntities.get(position);
        tabEntity.position = position;
        TextView tv_tabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);

        /** 字体颜色 */
        if (mTabTextColor < 0) mTabTextColor = R.color.fitler_title_selector;
        // A negative value means no color was set; the default selector is stored back, so the
        // first tab fixes it for the rest. The resource must be a color state list so that
        // setSelected switches the color.
        tv_tabTitle.setTextColor(getResources().getColorStateList(mTabTextColor));

        /** 设置字体 */
        tv_tabTitle.setSelected(tabEntity.isHighLight);
        // showTitle is used directly here; the FilterTabEntity constructor and reset keep it equal
        // to defaultTitle whenever isHighLight is false.
        tv_tabTitle.setText(tabEntity.showTitle);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickTabListener != null) {
                    // The listener sees the old mLastPos before it is overwritten, so clicking the
                    // same tab twice reports equal lastPosition and selectedPosition on the second
                    // click.
                    mClickTabListener.onClickTab(mLastPos, position, mTabEntities.get(position));
                }
                mLastPos = position;
            }
        });
        /** 每一个Tab的布局参数 */
        addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    public interface OnClickTabListener {
        void onClickTab(int lastPosition, int selectedPosition, FilterTabEntity tabEntity);
    }

}
