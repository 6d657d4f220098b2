/*
 * Builds the home page inside a pull-to-zoom scroll view and fills its slots with child fragments:
 * a function grid, a banner and a treasure box when UIConfig supplies them, and a sale-report
 * strip once a network request returns entries. It registers with EventBus for the fragment's
 * whole life, from onCreate to onDestroy. BellEvent shows or hides a bell whose tag carries the ID
 * that a click passes on. SpecialIconEvent or the current festival template reveals a special
 * icon. Each onStart fetches the arrange reminder and republishes it as a sticky
 * ArrangeRemindEvent. The root view is cached, so the child fragments are created only once per
 * instance.
 */
package com.torneza.im.ui.home.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.home.model.bean.SaleReportListVo;
import com.torneza.im.ui.home.model.event.ArrangeRemindEvent;
import com.torneza.im.ui.home.model.event.BellEvent;
import com.torneza.im.ui.home.model.event.SpecialIconEvent;
import com.torneza.im.ui.house.HouseListSearchActivity;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.im.ui.message.fragment.ScanBtnFragment;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.AnimatorUtil;
import com.torneza.im.util.FestivalTemplateUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.pulltozoomview.PullToZoomScrollViewEx;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.HouseTabEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MainPageFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Bound by MainPageFragment_ViewBinding. Its tag holds the Long ID from the latest shown
	 * BellEvent, or null while hidden; onStart and OnBellClick read that tag.
	 */
	@NonNull
	@BindView(R.id.main_page_layout_bell_root)
	protected LinearLayout bellRootView;

	@NonNull
	@BindView(R.id.main_page_layout_bell_iv)
	protected ImageView bellIv;

	/**
	 * Root view kept for the fragment's lifetime, so onCreateView can return the same hierarchy
	 * without inflating it again or re-adding child fragments.
	 */
	private View view;
	private PullToZoomScrollViewEx mScrollView;
	private RelativeLayout mRlSearchLayout;
	private FunctionGridFragment mChannelFragment;
	private SaleReportFragment mSaleReportFragment;
	private MainHomeBannerFragment mBannerFragment;
	private ImageView mIvSpecialIcon;
	private FrameLayout mFlTreasureBox;
	private TreasureBoxFragment mTreasureBoxFragment;
	/**
	 * Festival template read once in onCreate. onViewCreated shows the special icon only when this
	 * is non-null and its isDialogShowed is set.
	 */
	private TemplateVo mCurrentTemplate;

	/**
	 * Both pending requests are kept so onDestroy can cancel them.
	 */
	private HttpCall<Result<SaleReportListVo>> mSaleReportListCall;
	private HttpCall<Result<BookShowVo>> mArrangeRemindCall;

	private static final String TAG = MainActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(MyApplication.getInstance(), "index_load");
		// Registered here rather than with the view, so events also arrive while no view exists;
		// the subscribers null-check their views for that case.
		EventBus.getDefault().register(this);
		// Start mark paired with logEndTime in onResume, timing creation through the first resume.
		BootTimeUtil.logStartTime(this.getClass().getSimpleName());
		mCurrentTemplate = FestivalTemplateUtils.getCurrentFestivalTemplate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only the first call inflates, binds and adds children. initView must run before
		// initTreasureBoxFragment, because that method sets visibility on mFlTreasureBox.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_mainpage, container, false);
			ButterKnife.bind(this, view);
			initView(view);
			initFunctionContainer();
			initSaleReportFragment();
			initTreasureBoxFragment();
			initBannerFragment();
		} else {
			// A View can have only one parent, and re-adding a still-attached cached view makes
			// Android throw IllegalStateException, so it is detached from its old container first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mIvSpecialIcon != null && mCurrentTemplate != null && mCurrentTemplate.isDialogShowed) {
			mIvSpecialIcon.setVisibility(View.VISIBLE);
			// Loads into mIvSpecialIconTarget, which sets the bitmap once it arrives.
			ImageUtil.loadCenterCrop(getActivity(), FestivalTemplateUtils.getImgFile(mCurrentTemplate, "activityEntrance.png"), mIvSpecialIconTarget);
		}
	}

	/**
	 * 初始化内容区
	 */
	private void initFunctionContainer() {
		mChannelFragment = new FunctionGridFragment();
		IntentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_grid_container, mChannelFragment, false);
	}

	/**
	 * 加载banner
	 */
	private void initBannerFragment() {
		// The banner fragment is added only when UIConfig has banner data; otherwise its container
		// stays empty.
		if (UIConfig.getInstance().getBanner() != null) {
			mBannerFragment = new MainHomeBannerFragment();
			IntentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_banner_container,
					mBannerFragment, false);
		}
	}

	/**
	 * 初始化现场资讯
	 */
	private void initSaleReportFragment() {
		HomeApi saleReportApi = ServiceGenerator.createService(HomeApi.class);
		mSaleReportListCall = saleReportApi.getSaleReportList();
		mSaleReportListCall.enqueue(new LinkCallbackAdapter<Result<SaleReportListVo>>() {
			@Override
			public void onResponse(Result<SaleReportListVo> entity, Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);
				// The strip is added only when dataCorrect holds and the list has at least one
				// entry. Failed, null or empty responses leave fl_spot_news_container empty.
				if (dataCorrect && entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
					mSaleReportFragment = new SaleReportFragment();
					Bundle bundle = new Bundle();
					// The whole SaleReportListVo travels under "data", which
					// SaleReportFragment.initView reads back.
					bundle.putSerializable("data", entity.data);
					mSaleReportFragment.setArguments(bundle);
					IntentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_spot_news_container,
							mSaleReportFragment, false);
				}
			}
		});
	}

	private void initTreasureBoxFragment() {
		// Shown only for a non-null list with at least one item. Otherwise the container is set
		// GONE, so it takes no space in the content view.
		if (UIConfig.getInstance().getTreasureBox() != null && UIConfig.getInstance().getTreasureBox().size() > 0) {
			mFlTreasureBox.setVisibility(View.VISIBLE);
			mTreasureBoxFragment = new TreasureBoxFragment();
			IntentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_treasure_box_container,
					mTreasureBoxFragment, false);
		} else {
			mFlTreasureBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates header, zoom and content layouts without a parent and hands them to the scroll
	 * view. Views are then found in the layout they belong to, e.g. the search bar in headView and
	 * the treasure-box container in contentView.
	 */
	private void initView(View view) {
		mScrollView = (PullToZoomScrollViewEx) findViewById(view, R.id.pull_refresh_scrollview);
		View headView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.mainpage_headview, null, false);
		View zoomView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.mainpage_zoomview, null, false);
		View contentView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.mainpage_contentview, null, false);
		mFlTreasureBox = (FrameLayout) contentView.findViewById(R.id.fl_treasure_box_container);
		mScrollView.setHeaderView(headView);
		mScrollView.setZoomView(zoomView);
		mScrollView.setScrollContentView(contentView);

		mRlSearchLayout = (RelativeLayout) findViewById(headView, R.id.rl_search);
		mRlSearchLayout.setOnClickListener(this);

		// The scan button goes in one of two slots. With a customer tab it sits in the search
		// header; without one the search bar is hidden and the button goes to the top slot. Unlike
		// the other children, it is added through getFragmentManager().
		if (UrlSchemeUtils.hasCustomerTab()) {
			mRlSearchLayout.setVisibility(View.VISIBLE);
			ScanBtnFragment btnFragment = ScanBtnFragment.newInstance(ScanBtnFragment.MAIN_PAGE_SCAN);
			IntentUtils.replaceFragment(getFragmentManager(), R.id.iv_scan,
					btnFragment, false);
		} else {
			mRlSearchLayout.setVisibility(View.GONE);
			ScanBtnFragment btnTopFragment = ScanBtnFragment.newInstance(ScanBtnFragment.MAIN_PAGE_SCAN_TOP);
			IntentUtils.replaceFragment(getFragmentManager(), R.id.iv_scan_top,
					btnTopFragment, false);
		}

		mIvSpecialIcon = (ImageView) findViewById(view, R.id.iv_special_icon);
		// Starts hidden; only onViewCreated or a SpecialIconEvent makes it visible.
		mIvSpecialIcon.setVisibility(View.GONE);
		mIvSpecialIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
			case R.id.rl_search:
				MobclickAgent.onEvent(MyApplication.getInstance(), "Index_house_search_click");
				Bundle searchBundle = new Bundle();
				// Opens the search screen with no preset keyword and request code 100, which
				// onActivityResult matches.
				searchBundle.putString("data", null);
				IntentUtils.goToActivityForResult(this, HouseListSearchActivity.class,
						searchBundle, 100);
				break;
			case R.id.iv_special_icon:
				ConfigInfoVo configInfoVo = UIConfig.getInstance().getConfigInfoVo();
				// Opens the configured H5 activity page; a blank URL shows a retry-later toast
				// instead.
				if (!StringUtil.isBlanks(configInfoVo.activityH5Url)) {
					CommonWebviewActivity.startActivity(getActivity(), UIConfig.getInstance().getConfigInfoVo().activityH5Url, "");
				} else {
					ToastUtil.toast(R.string.retry_later);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle = null;
		// A null Intent is replaced by an empty Bundle, so the key reads below simply return null.
		if (data == null) {
			bundle = new Bundle();
		} else {
			bundle = data.getExtras();
		}
		// Only a successful return from the search screen (code 100) forwards the keyword and the
		// "id" value as a HouseTabEvent.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 100) {
			String mSearchKey = bundle.getString("data");
			String tipUnionIds = bundle.getString("id");
			EventBus.getDefault().post(new HouseTabEvent(mSearchKey, tipUnionIds));
		}
	}

	@OnClick(R.id.main_page_layout_bell_root)
	@Nullable
	void OnBellClick(LinearLayout bellRoot) {
		Bundle bundle = new Bundle();
		// Passes the ID that updateBellVisibility stored in the bell's tag to ArrangeVisitActivity
		// as "data".
		bundle.putLong("data", (Long) bellRoot.getTag());
		IntentUtils.goToActivity(getContext(), ArrangeVisitActivity.class, bundle);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Replays the shake when the page comes back with the bell already visible and holding an
		// ID.
		if (bellRootView.getVisibility() == View.VISIBLE && bellRootView.getTag() != null) {
			showBellAnimator();
		}
		// Refetched on every start when arranging is enabled. The result is posted sticky, so
		// subscribers that register later still receive the latest value; a failed or empty
		// response posts 0L.
		if (UIConfig.getInstance().hasArrange()) {
			BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
			mArrangeRemindCall = service.getArrangeRemind(BaseSharedPreferences.getBuyOrRent());
			mArrangeRemindCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {
				@Override
				public void onResponse(Result<BookShowVo> result, Response<?> response, Throwable throwable) {
					super.onResponse(result, response, throwable);
					if (dataCorrect && result.data != null) {
						EventBus.getDefault().postSticky(new ArrangeRemindEvent(result.data.scheduleStartTime));
					} else {
						EventBus.getDefault().postSticky(new ArrangeRemindEvent(0L));
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BootTimeUtil.logEndTime(this.getClass().getSimpleName());
	}


	/**
	 * Created lazily by showBellAnimator and reused, so repeated starts do not build new
	 * animators.
	 */
	private ObjectAnimator shakerAnimator;

	/**
	 * With a repeat count of 2 the shake plays three times. Each run lasts 1000 ms after a single
	 * 666 ms delay, so the whole shake ends about 666 + 3 × 1000 = 3666 ms after start().
	 */
	private void showBellAnimator() {
		if (Build.VERSION.SDK_INT >= 14) {
			if (shakerAnimator == null) {
				shakerAnimator = AnimatorUtil.smartShaker(bellIv, 1.2f);
				shakerAnimator.setRepeatCount(2);
				shakerAnimator.setDuration(1000);
				shakerAnimator.setStartDelay(666);
			}
			shakerAnimator.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops a shake that is still running when the page leaves the screen.
		if (Build.VERSION.SDK_INT >= 11 && shakerAnimator != null && shakerAnimator.isRunning()) {
			shakerAnimator.cancel();
		}
	}

	/**
	 * Runs on the main thread. For example, a shown event with ID 42 makes the bell visible with
	 * tag 42L, and a hidden event clears the tag. The shake starts here only while resumed;
	 * otherwise onStart plays it later.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateBellVisibility(BellEvent event) {
		if (bellRootView != null) {
			bellRootView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
			bellRootView.setTag(event.isShow() ? Long.valueOf(event.getID()) : null);
		}
		if (event.isShow() && isResumed()) {
			showBellAnimator();
		}
	}


	/**
	 * Sticky, so the last posted event is delivered on registration. It shows the icon using the
	 * event's template without checking isDialogShowed, and does nothing while mIvSpecialIcon is
	 * unset.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void updateAnniversaryVisibility(SpecialIconEvent event) {
		if (mIvSpecialIcon != null) {
			mIvSpecialIcon.setVisibility(View.VISIBLE);
			ImageUtil.loadCenterCrop(getActivity(), FestivalTemplateUtils.getImgFile(event.getTemplateVo(), "activityEntrance.png"), mIvSpecialIconTarget);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters and cancels whichever requests were started, matching the registration in
		// onCreate.
		EventBus.getDefault().unregister(this);
		if (mArrangeRemindCall != null) {
			mArrangeRemindCall.cancel();
		}
		if (mSaleReportListCall != null) {
			mSaleReportListCall.cancel();
		}
	}

	/**
	 * Held in a field because Picasso keeps only a weak reference to targets; an unreferenced
	 * anonymous target could be collected before the bitmap arrives. The failure and placeholder
	 * callbacks do nothing, so the icon keeps its current image.
	 */
	private Target mIvSpecialIconTarget = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			if (mIvSpecialIconTarget != null) {
				mIvSpecialIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mIvSpecialIcon.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};
}
