/*
 * Builds the customer screen as a title bar of tabs over a ViewPager of child fragments. The page
 * set depends on BaseSharedPreferences.isManager(). A manager gets one tab and one page, and the
 * right-side add action is not wired. Everyone else gets two tabs and two pages, plus an add
 * popup. The tab bar and the pager each report selection changes to this fragment, which forwards
 * them to the other, so both stay on the same index. Left and right title-bar clicks share one
 * handler: the left opens customer search, and the right lets the user pick which kind of customer
 * to add.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.AddPotentialCustomerActivity;
import com.torneza.im.ui.customer.CustomerSearchActivity;
import com.torneza.im.ui.customer.model.bean.PotentialCustomerFragment;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.widget.titlebar.TabsTitleBar;

public class AllCustomerFragment extends BaseFragment implements TabsTitleBar.OnSelectChangedListener, ViewPager.OnPageChangeListener, View.OnClickListener {


    private TabsTitleBar mTabsTitleBar;
    private ViewPager mViewPager;

    /**
     * Page classes for non-managers; index order must match the tab titles set in onCreateView, so
     * index 0 is the delegation tab and index 1 the potential tab.
     */
    public static final Class<? extends Fragment>[] FRAGMENTS = new Class[]{
            EffectiveCustomerFragment.class,
            PotentialCustomerFragment.class
    };

    /**
     * Single-page set for managers, paired with the single delegation title.
     */
    public static final Class<? extends Fragment>[] MANAGER_FRAGMENTS = new Class[]{
            EffectiveCustomerFragment.class
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isManager() is read three times below; titles, right-click wiring and page classes only
        // agree if it returns the same value on each call.
        View root = inflater.inflate(R.layout.all_customer_layout, container, false);
        mTabsTitleBar = (TabsTitleBar) root.findViewById(R.id.title_bar);

        // 经理版只显示有效客户 去掉潜在客户
        if (BaseSharedPreferences.isManager()) {
            mTabsTitleBar.setTabsTitle(new String[]{
                    getString(R.string.customer_delegation)
            });
        } else {
            mTabsTitleBar.setTabsTitle(new String[]{
                    getString(R.string.customer_delegation),
                    getString(R.string.customer_potential)
            });
        }

        //判断为经理的时候不显示add customer而显示搜索图标
        if (BaseSharedPreferences.isManager()) {
            // Only non-managers get this fragment as the right-click listener, so the R.id.right
            // branch of onClick is reached only for them.
            mTabsTitleBar.setRightView(0, null);
        } else {
            mTabsTitleBar.setOnRightClickListener(this);
        }

        mTabsTitleBar.setOnLeftClickListener(this);
        mViewPager = (ViewPager) root.findViewById(R.id.viewpager);

        // Captured by the anonymous adapter below, so its length fixes the page count and must
        // equal the number of tab titles.
        final Class[] fragmentClasses = BaseSharedPreferences.isManager() ?
                MANAGER_FRAGMENTS : FRAGMENTS;

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the child fragment manager holds no
                // fragment for the position yet; Fragment.instantiate builds the page through its
                // public no-argument constructor.
                return Fragment.instantiate(getContext(), fragmentClasses[position].getName());
            }

            @Override
            public int getCount() {
                return fragmentClasses.length;
            }
        };
        mViewPager.setAdapter(adapter);
        // The two listeners link the controls both ways: a tab tap moves the pager, and a swipe
        // moves the tab highlight.
        mTabsTitleBar.setOnSelectChangedListener(this);
        mViewPager.addOnPageChangeListener(this);

        return root;
    }


    @Override
    public void onItemSelected(int position, View view) {
        // Tab positions map one-to-one to pager positions, e.g. tapping tab 1 shows the page built
        // from fragmentClasses[1].
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called after a swipe settles on a page, so the highlighted tab follows the visible page.
        mTabsTitleBar.setSelectPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.left:
                //客户搜索事件.
                AnalyticsAgent.onEvent("cus_search_load");
                // The search screen receives the stored buy-or-rent preference.
                CustomerSearchActivity.startActivity(getActivity(), BaseSharedPreferences.getBuyOrRent());
                break;
            case R.id.right:
                //添加客户事件：
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.add_customer_choose_dialog, null);
                AnalyticsAgent.onEvent("cus_add_click");
                // The popup fills the screen and is focusable, so it takes touches until it is
                // dismissed.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // One listener serves the popup's root view and both choice buttons, telling them
                // apart by view id.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        switch (v.getId()) {
                            // A tap on the background root view closes the popup without opening
                            // anything.
                            case R.id.popwindow_root:
                                popupWindow.dismiss();
                                break;
                            case R.id.add_effect_customer:
                                //跳转添加有效客户事件
                                popupWindow.dismiss();
                                AnalyticsAgent.onEvent("cus_add_customer_click");
                                startActivity(new Intent(getActivity(), AddCustomerActivity.class));
                                popupWindow.dismiss();
                                break;
                            case R.id.add_potential_customer:
                                AnalyticsAgent.onEvent("cus_add_potential_click");
                                AddPotentialCustomerActivity.startActivity(getContext());
                                popupWindow.dismiss();
                                break;
                            default:

                                break;
                        }
                    }
                };
                view.setOnClickListener(clickListener);
                view.findViewById(R.id.add_effect_customer).setOnClickListener(clickListener);
                view.findViewById(R.id.add_potential_customer).setOnClickListener(clickListener);
                popupWindow.setOutsideTouchable(true);
                // The popup is anchored below the title bar.
                popupWindow.showAsDropDown(mTabsTitleBar);
                break;
            default:
                break;
        }
    }
}
