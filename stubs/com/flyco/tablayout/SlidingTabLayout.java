/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout as the app's fork has it (setData with
 * titles): a scrolling row of titles, one of them chosen.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView {

    public interface DataSet {
        String getTitle();
    }

    private final LinearLayout mTabsContainer;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Styling attributes from XML are ignored here, while FlycoTabLayout reads its tl_ attributes,
     * such as indicator and text colours.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<DataSet> data) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(data.get(i).getTitle());
            title.setGravity(Gravity.CENTER);
            title.setPadding(30, 0, 30, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = mCurrentTab == position;
                    setCurrentTab(position);
                    if (mListener != null) {
                        if (reselect) {
                            mListener.onTabReselect(position);
                        } else {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            mTabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setCurrentTab(Math.min(mCurrentTab, Math.max(data.size() - 1, 0)));
    }

    /**
     * Only the title colour changes here, fixed black and grey; FlycoTabLayout also draws an
     * indicator under the chosen tab.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) mTabsContainer.getChildAt(i);
            title.setSelected(i == currentTab);
            title.setTextColor(i == currentTab ? Color.BLACK : Color.GRAY);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
