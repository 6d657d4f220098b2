/*
 * Hosts a ViewPager of fragments under a row of radio buttons, one per entry from getTabs, and
 * keeps the checked button and the shown page in step. onCreate builds the adapter, feeds it the
 * tab list through initTabs, then checks the first button, which drives the pager through
 * onCheckedChanged. Swipes come back through onPageSelected, and the shared currentIndex stops
 * each side from re-triggering the other.
 */
package com.torneza.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.im.R;
import com.torneza.ui.view.MyRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后切换的ViewPager
 */
public abstract class BaseRadioTabsPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    protected RadioGroup mTabBar;
    private ViewPager mPager;
    protected TabsAdapter mAdapter;

    /**
     * Starts at -1 so the first checked button always differs and moves the pager; both listeners
     * update it before acting on the other widget, which ends the feedback loop.
     */
    private int currentIndex = -1;
    private int tabsCount;

    public ImageView iv_left_point;
    public ImageView iv_mid_point;
    public ImageView iv_right_point;
    private final int TAB_WIDTH = 76;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        mTabBar = (RadioGroup) findViewByIdExt(R.id.tabs);
        mPager = (ViewPager) findViewByIdExt(R.id.pager);

        mAdapter = new TabsAdapter(this);

        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        initTabs(getTabs());
        // The listener is attached after the buttons exist and before tab 0 is checked, so that
        // check reaches onCheckedChanged and selects page 0.
        mTabBar.setOnCheckedChangeListener(this);

        // Null when getTabs gave null or an empty list, since then no buttons were added.
        RadioButton tab = getTab(0);
        if (tab != null)
            tab.setChecked(true);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        iv_left_point = (ImageView) findViewById(R.id.iv_left_point);
        iv_mid_point = (ImageView) findViewById(R.id.iv_mid_point);
        iv_right_point = (ImageView) findViewById(R.id.iv_right_point);
    }

    private LinearLayout btn_back;

    protected abstract List<TabInfo> getTabs();

    protected void initTabs(List<TabInfo> rslt) {
        if (rslt != null && rslt.size() > 0) {
            mAdapter.setTabsInfo(rslt);

            for (int i = 0; i < rslt.size(); i++) {
                int res;
                // Backgrounds follow position: a lone tab uses the middle shape, and with 4 tabs
                // the order is left, mid, mid, right.
                if (rslt.size() == 1) {
                    res = R.drawable.radio_btn_mid_selector;
                } else {
                    if (i == 0) {
                        res = R.drawable.radio_btn_left_selector;
                    } else if (i < rslt.size() - 1) {
                        res = R.drawable.radio_btn_mid_selector;
                    } else {
                        res = R.drawable.radio_btn_right_selector;
                    }
                }
                addButton(res, rslt.get(i).mTitleRes);
            }
        }
    }

    private void addButton(int res, int resTitleId) {
        MyRadioButton btn = (MyRadioButton) getLayoutInflater().inflate(R.layout.my_radio_button, mTabBar, false);
        btn.setBackgroundResource(res);
        btn.setText(resTitleId);
        // An empty drawable replaces the radio circle, so only the background and text show.
        btn.setButtonDrawable(new ColorDrawable());

        mTabBar.addView(btn);
    }

    protected void setContentView() {
        setContentView(R.layout.fragment_radiogroup_pager);
    }

    private RadioButton getTab(int pos) {
        // getChildAt returns null for a position outside the bar, and the cast assumes every child
        // is a RadioButton.
        return (RadioButton) mTabBar.getChildAt(pos);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the first checked child and moves the pager only when its index differs from
        // currentIndex.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton tab = getTab(i);

            if (tab.isChecked()) {
                if (currentIndex != i) {
                    currentIndex = i;
                    mPager.setCurrentItem(i);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (currentIndex != pageIndex) {
            currentIndex = pageIndex;
            // Setting currentIndex first makes the onCheckedChanged fired by this check see no
            // change, so the pager is not moved again; this relies on one button per page, which
            // initTabs builds from the same list.
            getTab(pageIndex).setChecked(true);
        }
    }

    public static class TabInfo {
        final int mTitleRes;
        final Class<? extends Fragment> mClass;
        final Bundle mBundle;

        public TabInfo(int titleRes, Class<? extends Fragment> _class, Bundle args) {
            mTitleRes = titleRes;
            mClass = _class;
            mBundle = args;
        }
    }

    public static class TabsAdapter extends FragmentStatePagerAdapter {

        private List<TabInfo> mTabs = new ArrayList<TabInfo>();
        private Context context;

        public TabsAdapter(BaseActivity activity) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
        }

        public void setTabsInfo(List<TabInfo> rslt) {
            // The caller's list is kept by reference, not copied, and the pager is told its page
            // count may have changed.
            mTabs = rslt;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int arg0) {
            TabInfo info = mTabs.get(arg0);
            // Builds a fresh fragment from the stored class name and bundle each time it is
            // called.
            return Fragment.instantiate(context, info.mClass.getName(), info.mBundle);
        }

        /**
         * Left empty, so pages leaving the pager's window are neither removed nor have their state
         * saved, as the parent class would otherwise do.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

    }
}
