/*
 * Backs one page of a pull-to-next view with a three-tab ViewPager of house detail fragments for
 * maintain, evaluate and information. onBindView builds the pager, wires the tab labels, sizes the
 * sliding tab line to a third of the screen width, and stores the pull-to-next view in a static
 * field. Page scroll callbacks move the tab line, and page selection highlights the matching label
 * and gives that tab's scroll view to the pull-to-next view. notifyResult and
 * notifyHousePaperResult pass loaded house data to the tab fragments created by the most recent
 * bind. mViewPager and pull2Next are static, so each bind replaces the values left by the previous
 * one.
 */
package com.torneza.im.ui.house.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.pull2next.PullToNextModel;
import com.torneza.im.view.pull2next.PullToNextView;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HousePaperListVo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HouseSourcePagerFragment extends PullToNextModel implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    HouseMaintainFragment mMaintainTab;
    HouseEvaluateFragment mEvaluateTab;
    HouseInformationFragment mInfoTab;

    FragmentManager fm;
    Display display;
    /**
     * Static, so this holds the pull-to-next view of whichever page was bound last.
     */
    public static PullToNextView pull2Next;


    public HouseSourcePagerFragment(FragmentManager fm, Display display) {
        this.fm = fm;
        this.display = display;
        mMaintainTab = new HouseMaintainFragment();
        mEvaluateTab = new HouseEvaluateFragment();
        mInfoTab = new HouseInformationFragment();
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.view_house_detail_pager;
    }

    @Override
    public void onBindView(int pos, View rootView, PullToNextView pullToNextView) {
        // initViewPager must run before the page listener can fire. findView and initTabLine set
        // up the labels and tab line that onPageSelected and onPageScrolled use.
        initViewPager(rootView);
        findView(rootView);
        initTabLine();
        pull2Next = pullToNextView;
    }

    @Override
    public void onUnBindView(int pos, View rootView, PullToNextView pullToNextView) {
        super.onUnBindView(pos, rootView, pullToNextView);

    }

    @Override
    public void onPauseView(int pos, View rootView, PullToNextView pullToNextView) {
        super.onPauseView(pos, rootView, pullToNextView);
    }

    @Override
    public void onResumeView(int pos, View rootView, PullToNextView pullToNextView) {
        super.onResumeView(pos, rootView, pullToNextView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Static and overwritten on every bind. mPager refers to the same pager instance.
     */
    public static MyViewPager mViewPager;
    MyViewPager mPager;
    private static long sItemIdBase;
    List<Fragment> mDatas;
    FragmentPagerAdapter mAdapter;

    private void initViewPager(View rootView) {
        mViewPager = (MyViewPager) rootView.findViewById(R.id.my_house_pager_viewpager);
        mPager = mViewPager;
        mDatas = new ArrayList<>();
        // Each bind creates fresh tab fragments in place of the ones made in the constructor, so
        // later notify calls reach these new instances.
        mMaintainTab = new HouseMaintainFragment();
        mEvaluateTab = new HouseEvaluateFragment();
        mInfoTab = new HouseInformationFragment();
        mDatas.add(mMaintainTab);
        mDatas.add(mEvaluateTab);
        mDatas.add(mInfoTab);
        // Each bind reserves its own block of item ids, for example 0–2 on the first bind and 3–5
        // on the second. FragmentPagerAdapter tags fragments by item id, so new ids stop it from
        // reattaching fragments left from an earlier bind in the same FragmentManager.
        final long itemIdBase = sItemIdBase;
        sItemIdBase += mDatas.size();

        // 初始化Adapter Start
        mAdapter = new FragmentPagerAdapter(fm) {

            @Override
            public long getItemId(int position) {
                return itemIdBase + position;
            }

            // super is not called, so a page that leaves the offscreen range keeps its fragment
            // attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
            }

            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }
        };
        // 初始化Adapter End

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * tab标签文本
     */
    TextView mMaintainText, mEvaluateText, mInfomationText;

    private void findView(View rootView) {
        mMaintainText = (TextView) rootView.findViewById(R.id.house_detail_maintain);
        mEvaluateText = (TextView) rootView.findViewById(R.id.house_detail_evaluate);
        mInfomationText = (TextView) rootView.findViewById(R.id.house_detail_information);

        rootView.findViewById(R.id.id_ll_maintain).setOnClickListener(this);
        rootView.findViewById(R.id.id_ll_evaluate).setOnClickListener(this);
        rootView.findViewById(R.id.id_ll_information).setOnClickListener(this);
    }

    /**
     * 滑动条
     */
    ImageView mTabLine;

    private void initTabLine() {
        mTabLine = (ImageView) view.findViewById(R.id.id_iv_tabline);
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // On a 1080-pixel-wide screen this gives 360, which is both the width of the tab line and
        // the distance it moves for each page.
        mScreen1_3 = outMetrics.widthPixels / 3;
        ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
        lp.width = mScreen1_3;
        mTabLine.setLayoutParams(lp);
    }

    int mCurrentPageIndex; // 当前页面索引
    int mScreen1_3;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int currentPageIndex, float positionOffset, int positionOffsetPixels) {
        // The cast needs the tab line's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // ViewPager reports the left page of the pair being scrolled, so each case pairs the
        // settled page with that position. With width 360, going from 0 to 1 at offset 0.5 gives
        // leftMargin 180. Going from 1 back to 0 at offset 0.75 gives 360 + (−0.25 × 360) = 270.
        // Any other pair, such as settled page 0 with position 1, leaves the margin unchanged.
        if (mCurrentPageIndex == 0 && currentPageIndex == 0) { // 0->1
            lp.leftMargin = (int) (positionOffset * mScreen1_3 + mCurrentPageIndex * (mScreen1_3));
        } else if (mCurrentPageIndex == 1 && currentPageIndex == 0) { // 1->0
            lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_3) + (positionOffset - 1) * mScreen1_3);
        } else if (mCurrentPageIndex == 1 && currentPageIndex == 1) { // 1->2
            lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_3) + mScreen1_3 * positionOffset);
        } else if (mCurrentPageIndex == 2 && currentPageIndex == 1) { // 2->1
            lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_3) + (positionOffset - 1) * mScreen1_3);
        }
        mTabLine.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int currentPageIndex) {
        // All labels turn black first, so exactly one label ends up green.
        resetTextView();
        switch (currentPageIndex) {
            case 0:
                mMaintainText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                // The pull-to-next gesture follows the scroll view of the visible tab. The first
                // tab's scroll view is read from a static field of HouseMaintainFragment.
                pull2Next.setScrollView(HouseMaintainFragment.sv_maintain);
                break;
            case 1:
                mEvaluateText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                pull2Next.setScrollView(mEvaluateTab.mEvaluateScrollView);
                break;
            case 2:
                mInfomationText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                pull2Next.setScrollView(mInfoTab.mInfoScrollView);
                break;
        }
        // Updated last so that the scroll cases in onPageScrolled compare against the page that
        // has just settled.
        mCurrentPageIndex = currentPageIndex;
    }

    private void resetTextView() {
        mMaintainText.setTextColor(Color.BLACK);
        mEvaluateText.setTextColor(Color.BLACK);
        mInfomationText.setTextColor(Color.BLACK);
    }

    public void notifyResult(Result<HouseDetailInfoVo> response) {
        // response.data must not be null. Its maintenance, full detail and residential block parts
        // go to the three tabs.
        HouseDetailInfoVo info = response.data;
        mMaintainTab.setmMaintainInfo(info.maintainInfo);
        mEvaluateTab.setmEvaluateInfo(info);
        mInfoTab.setmInfoVo(info.resblockInfo);

    }

    public void notifyHousePaperResult(List<HousePaperListVo> paperListVoResult,String houseId) {
        // Only the maintain tab receives the paper list.
        mMaintainTab.setPaperInfo(paperListVoResult,houseId);
    }

    @Override
    public void onClick(View v) {
        // The analytics hook records each tab click before the pager changes page.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.id_ll_maintain:
                mPager.setCurrentItem(0);
                break;
            case R.id.id_ll_evaluate:
                mPager.setCurrentItem(1);
                break;
            case R.id.id_ll_information:
                // Only the information tab logs an extra Umeng event before switching.
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_community_load");
                mPager.setCurrentItem(2);
                break;
        }
    }
}
