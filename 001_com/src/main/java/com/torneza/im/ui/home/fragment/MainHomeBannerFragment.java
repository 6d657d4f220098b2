/*
 * Shows the home-page banner carousel from UIConfig's banner list, auto-scrolling only between
 * onResume and onPause. initBannerData builds the adapter once, and each sticky ConfigUpdateEvent,
 * received between onCreateView and onDestroyView, refreshes it with the current banner list.
 * Tapping a banner logs analytics and opens its URL in the web page activity only when the URL
 * starts with "http".
 */
package com.torneza.im.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.home.adapter.BannerPageViewAdapter;
import com.torneza.im.ui.home.model.event.ConfigUpdateEvent;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.MyScrollPageView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.prinono.libbusiness.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页上部的滑动的banner
 *
 */
public class MainHomeBannerFragment extends BaseFragment {
	/**
	 * TAG
	 */
	private static final String TAG = MainHomeBannerFragment.class.getSimpleName();

	private MyScrollPageView mBannerView;

	private BannerPageViewAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_home_banner, container, false);

		mBannerView = (MyScrollPageView) findViewById(view, R.id.pv_banner);
		// Done before registering, since the sticky event is delivered at registration and
		// updateBannerAdapter needs mAdapter and mBannerView.
		initBannerData();
        EventBus.getDefault().register(this);
		return view;
	}

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void updateBanner(ConfigUpdateEvent event) {
        updateBannerAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
	public void onResume() {
		/**
		 * 启动自动轮换
		 */
		mBannerView.startAutoScroll();
		super.onResume();
	}

	@Override
	public void onPause() {
		/**
		 * 停止自动轮换
		 */
		mBannerView.stopAutoScroll();
		super.onPause();
	}


	/**
	 * 初始化轮换的banner数据
	 */
	private void initBannerData() {
		mAdapter = new BannerPageViewAdapter(getActivity(), UIConfig.getInstance().getBanner());
		mAdapter.setOnItemClickListener(new OnItemClickListener<ConfigItemInfoVo>() {
			@Override
			public void onItemClick(int position, ConfigItemInfoVo item, View v) {
				AnalyticsAgent.bannerAnalytics(item.actionUrl);
				// Leading spaces are trimmed before the check; other URLs are only logged and open
				// nothing.
				if (item.actionUrl.trim().startsWith("http")) {
					CommonWebviewActivity.startActivity(getActivity(), item.actionUrl, item.title);
				}
			}
		});
		// The pager is given the banner count from a fresh getBanner call.
		mBannerView.setPagerAdapter(mAdapter, UIConfig.getInstance().getBanner().size());
	}

    /**
     * Swaps in the current banners and sets the adapter on the pager again with the new count, so
     * the page total follows the config.
     */
    private void updateBannerAdapter() {
        mAdapter.updateData(UIConfig.getInstance().getBanner());
        mBannerView.setPagerAdapter(mAdapter, UIConfig.getInstance().getBanner().size());
    }

}
