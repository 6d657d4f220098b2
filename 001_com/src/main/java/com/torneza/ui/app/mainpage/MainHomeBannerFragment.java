/*
 * Shows the home page's banner pager from UIConfig's banner list and rebuilds it whenever a sticky
 * config-update event arrives. Tapping a page records a banner analytics event. The tap opens a
 * web view with the item's title only when the action URL, after trimming, begins with http.
 * Auto-scroll runs between onResume and onPause, and the EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package com.torneza.ui.app.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.analytics.AnalyticsAgent;
import com.torneza.config.UIConfig;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.event.ConfigUpdateEvent;
import com.torneza.ui.adapter.BannerPageViewAdapter;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyScrollPageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 首页滚动banner
 *
 */
public class MainHomeBannerFragment extends BaseFragment {

    private BannerPageViewAdapter mAdapter;
    private static final String TAG = MainHomeBannerFragment.class
            .getSimpleName();
    private MyScrollPageView mBannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.main_home_banner, container, false);

        mBannerView = (MyScrollPageView) findViewById(view, R.id.pv_banner);

        // The adapter is built before registering, because a pending sticky event is delivered
        // during registration and updateBannerAdapter needs mAdapter.
        initBannerData();

        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void updateBanner(ConfigUpdateEvent event) {
        updateBannerAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Auto-scroll runs only while the fragment is resumed; onPause stops it again.
        mBannerView.startAutoScroll();
        super.onResume();
    }

    @Override
    public void onPause() {
        mBannerView.stopAutoScroll();
        super.onPause();
    }

    private void initBannerData() {
        mAdapter = new BannerPageViewAdapter(getActivity(), UIConfig
                .getInstance().getBanner());
        mAdapter.setOnItemClickListener(new OnItemClickListener<ConfigItemInfoVo>() {

            @Override
            public void onItemClick(int position, ConfigItemInfoVo item,
                    View v) {
                AnalyticsAgent.bannerAnalytics(item.actionUrl);
                // Checking for an http prefix also accepts https; URLs with other schemes are only
                // logged and open nothing.
                if (item.actionUrl.trim().startsWith("http")) {
                    CommonWebviewActivity.startActivity(getActivity(),
                            item.actionUrl, item.title);
                }
            }
        });
        // The page count passed with the adapter is the banner list size, read again from
        // UIConfig.
        mBannerView.setPagerAdapter(mAdapter, UIConfig.getInstance().getBanner()
                .size());
    }

    /**
     * Re-reads the banner list and sets the adapter again with the new count, so the pager picks
     * up added or removed pages.
     */
    private void updateBannerAdapter() {
        mAdapter.updateData(UIConfig.getInstance().getBanner());
        mBannerView.setPagerAdapter(mAdapter, UIConfig.getInstance().getBanner()
                .size());
    }
}
