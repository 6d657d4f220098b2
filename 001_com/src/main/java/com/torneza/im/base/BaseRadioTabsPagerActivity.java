/*
 * Base activity for a header with a segmented row of radio buttons bound to a ViewPager of
 * fragments. A subclass supplies the tabs through getTabs and an account id through
 * getAccountUcID. onCreate builds one button and one pager page per TabInfo and checks the first
 * button. Button and page stay in step through currentIndex: each side records the new index
 * before moving the other, so the echoed callback sees no change and stops. The back button
 * finishes the activity, and the right header area opens OfficialAccountsActivity for the account
 * id.
 */
package com.torneza.im.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.im.R;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.view.MyRadioButton;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRadioTabsPagerActivity extends BaseOldActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    protected RadioGroup mTabBar;
    protected TabsAdapter mAdapter;
    private ViewPager mPager;
    /**
     * Starts at -1 so that checking tab 0 in onCreate counts as a change and moves the pager.
     */
    private int currentIndex = -1; // current item index
    private int tabsCount;
    private LinearLayout btn_back;// 返回按钮
    public ImageView iv_left_point ,iv_mid_point,iv_right_point;// 三个点
    private final int TAB_WIDTH = 76;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract List<TabInfo> getTabs();

    protected void initTabs(List<TabInfo> list) {
        // With a null or empty list no adapter data or buttons are set, but the right header area
        // is still shown and clickable.
        if (list != null && list.size() > 0) {
            mAdapter.setTabsInfo(list);
            for (int i = 0; i < list.size(); i++) {
                int resId;
                // Background by position: a lone tab gets the middle shape; otherwise the first is
                // left, the last right and any between middle. With three tabs: 0 left, 1 mid, 2
                // right; with two: left, right.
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
        findViewById(R.id.right_container).setVisibility(View.VISIBLE);
        findViewById(R.id.right_container).setOnClickListener(this);
    }

    private void addButton(int bgId ,int title) {
        // The parent is passed only so the inflated button gets RadioGroup layout params; addView
        // does the attaching.
        MyRadioButton button = (MyRadioButton) getLayoutInflater().inflate(
                R.layout.my_radio_button, mTabBar, false);
        button.setBackgroundResource(bgId);
        button.setText(title);
        // An empty ColorDrawable hides the radio circle, so only the background selector shows the
        // checked state.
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
        // The adapter is on the pager before initTabs, so notifyDataSetChanged in setTabsInfo
        // reaches it. The tab listener is added only after the buttons exist.
        mAdapter = new TabsAdapter(this);
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        initTabs(getTabs());
        mTabBar.setOnCheckedChangeListener(this);
        // select the default tab page
        RadioButton rb = getTab(0);
        // Null when getTabs gave no tabs. Otherwise checking it fires onCheckedChanged, which
        // moves currentIndex from -1 to 0 and selects page 0.
        if (rb != null) {
            rb.setChecked(true);
        }

        //head init view
        btn_back = (LinearLayout)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        iv_left_point =(ImageView) findViewById(R.id.iv_left_point);
        iv_mid_point =(ImageView) findViewById(R.id.iv_mid_point);
        iv_right_point =(ImageView) findViewById(R.id.iv_right_point);
    }

    /**
     * You can rewrite this method to set your own content view
     */
    protected void setContentView() {
        setContentView(R.layout.fragment_radiogroup_pager);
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
            // currentIndex is set first, so the onCheckedChanged this triggers finds no change and
            // does not call setCurrentItem again.
            getTab(position).setChecked(true);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans children by position for the first checked one instead of using checkedId, so the
        // buttons need no known ids.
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

            case R.id.right_container: //跳转到官方帐号
                rightBtnClick();
                break;
        }
    }

    /**
     * Subclasses may override to change what the right header area opens.
     */
    protected void rightBtnClick() {
        OfficialAccountsActivity.startActivity(this, getAccountUcID());
    }

    protected abstract String getAccountUcID();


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
     * Creates each page fragment by class name with its TabInfo bundle. getCount is 0 until
     * setTabsInfo, which keeps the given list itself.
     */
    public static class TabsAdapter extends FragmentStatePagerAdapter {
        private List<TabInfo> mTabs = new ArrayList<>();
        private Context context;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TabsAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            context = activity;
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
         * Empty override: the base class never removes page fragments that leave the window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
