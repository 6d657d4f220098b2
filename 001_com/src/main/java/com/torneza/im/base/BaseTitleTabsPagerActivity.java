/*
 * Base activity that lays out a row of equal-width radio buttons as tabs above a ViewPager of
 * fragments, one button and one page per TabInfo from getTabs. onCreate wires the adapter, the
 * pager listener and the tab listener, then checks the first button. currentIndex keeps button and
 * page in step: each side records the new index before moving the other, so the echoed callback
 * stops. The adapter records each fragment it hands to the pager by position in its public
 * fragments array. Only the back button has a click action, which finishes the activity.
 */
package com.torneza.im.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.im.R;
import com.torneza.im.view.MyRadioButton;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTitleTabsPagerActivity extends BaseOldActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    protected RadioGroup mTabBar;
    protected TabsAdapter mAdapter;
    protected ViewPager mPager;
    /**
     * Starts at -1 so that checking tab 0 in onCreate counts as a change and selects page 0.
     */
    private int currentIndex = -1; // current item index
    private int tabsCount;
    private LinearLayout btn_back;// 返回按钮
    private final int TAB_WIDTH = 76;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract List<TabInfo> getTabs();

    protected void initTabs(List<TabInfo> list) {
        if (list != null && list.size() > 0) {
            mAdapter.setTabsInfo(list);
            for (int i = 0; i < list.size(); i++) {
                int resId;
                // A lone tab gets the middle shape; otherwise the first is left, the last right
                // and the rest middle. Four tabs give left, mid, mid, right.
                if(list.size() == 1){
                    resId = R.drawable.radio_btn_mid_selector;
                }else if(i == 0){
                    resId = R.drawable.radio_btn_left_selector;
                }else if(i < list.size()-1){
                    resId = R.drawable.radio_btn_mid_selector;
                }else{
                    resId = R.drawable.radio_btn_right_selector;
                }

                addButton(resId,list.get(i).mTitleRes);
            }
        }
    }

    private void addButton(int bgId ,int title) {
        MyRadioButton button = (MyRadioButton) getLayoutInflater().inflate(
                R.layout.my_radio_button, mTabBar, false);
        // Width 0 with weight 1 splits the bar evenly: with four tabs each button takes a quarter
        // of the width, at full bar height and centred.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        button.setBackgroundResource(bgId);
        button.setText(title);
        // An empty ColorDrawable hides the radio circle, so the background selector alone marks
        // the checked tab.
        button.setButtonDrawable(new ColorDrawable());
        mTabBar.addView(button);
    }

    /**
     * You don't need to rewrite this method, if you must rewrite,make sure
     * contian a RadioGroup named tabs, a ViewPager named pager in this view
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        mTabBar = (RadioGroup) findViewByIdExt(R.id.tabs);
        mPager = (ViewPager) findViewByIdExt(R.id.pager);
        mAdapter = new TabsAdapter(this);
        // Keeps up to three pages on each side of the current one alive, instead of the default of
        // one.
        mPager.setOffscreenPageLimit(3);
        // The adapter is set before initTabs so that setTabsInfo's notifyDataSetChanged reaches
        // the pager.
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        initTabs(getTabs());
        mTabBar.setOnCheckedChangeListener(this);
        // Requires getTabs to return at least one tab. Checking it fires onCheckedChanged, which
        // sets currentIndex to 0 and selects page 0.
        getTab(0).setChecked(true);

        //head init view
        btn_back = (LinearLayout)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

    }

    /**
     * You can rewrite this method to set your own content view
     */
    protected void setContentView() {
        setContentView(R.layout.fragment_title_pager);
    }

    private RadioButton getTab(int index) {
        // Index i maps to tab i because addButton appends one button per TabInfo in list order.
        return (RadioButton) mTabBar.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (currentIndex != position) {
            currentIndex = position;
            // Setting currentIndex first means the onCheckedChanged this fires finds no change and
            // leaves the pager alone.
            getTab(position).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button by position rather than by checkedId, so the buttons need no
        // known ids.
        for (int i = 0; i < group.getChildCount(); ++i) {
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
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }


    public static class TabInfo {
        final int mTitleRes;
        final Class<? extends Fragment> mClass;
        final Bundle mBundle;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TabInfo(int titleRes, Class<? extends Fragment> fragmentClass,
                       Bundle bundle) {
            mTitleRes = titleRes;
            mClass = fragmentClass;
            mBundle = bundle;
        }
    }

    /**
     * Non-static inner class, so each adapter belongs to one activity instance. getCount is 0
     * until setTabsInfo supplies the list.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter {
        private List<TabInfo> mTabs = new ArrayList<>();
        private Context context;
        public SparseArray<Fragment> fragments;

        public TabsAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            context = activity;
            fragments = new SparseArray<Fragment>();
        }

        public void setTabsInfo(List<TabInfo> tabs) {
            mTabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);
            return Fragment.instantiate(context, info.mClass.getName(),
                    info.mBundle);
        }

        /**
         * Empty override: the base class never removes page fragments, and fragments entries are
         * never cleared.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position or creates one through
            // getItem. Either way it is recorded, so fragments.get(position) returns that page's
            // fragment.
            Fragment  fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position,fragment);
            return fragment;
        }
    }


}
