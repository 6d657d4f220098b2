/*
 * Top screen of a house source list that hosts a list child fragment and a filter child fragment.
 * It keeps the search box and the clear, scan and add buttons in step with the current keyword,
 * and can show a buy/rent toggle. A keyword arrives as a sticky HouseSearchEvent or as the search
 * screen's result, and both paths write it into OwnerHouseListFragment's static requestInfo before
 * refreshing through requestListener. A buy/rent switch is stored in shared preferences and posted
 * as SwitchCusAndHouseModeEvent. A scan result looks up key info for a house code and offers
 * borrow or return in a dialog.
 */
package com.torneza.ui.app.house;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.event.HouseListEvent;
import com.torneza.model.event.HouseSearchEvent;
import com.torneza.model.event.SwitchCusAndHouseModeEvent;
import com.torneza.model.response.Result;
import com.torneza.newhouse.analytics.IAnalytics;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.customer.iview.IHouseSelectedActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFilterFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.app.message.CaptureActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.ItfFilterRefresh;
import com.torneza.ui.view.HouseKeyDialog;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import retrofit2.Response;

public class HouseSourceListFragment extends BaseFragment implements IAnalytics {
	private OwnerHouseListFragment listFragment;

	private OwnerHouseListFilterFragment filterFragment;

	private RelativeLayout mRlTyped;
	private MyTextView tv_house_type;

	private ImageView mIVClearInput;

	private String mSearchKey = null;
	public ItfFilterRefresh requestListener;

	private ImageView btn_add_house;

	private LinearLayout mLlScan;
	private IHouseSelectedActivity listener;
	/**
	 * Request code given to the scanner; a scan counts only when it comes back with
	 * SCAN_KEY_RESULT_CODE, not RESULT_OK.
	 */
	public static final int SCAN_KEY_REQUEST_CODE = 101;
	public static final int SCAN_KEY_RESULT_CODE = 102;

	/**
	 * Held so onDestroy can cancel requests still in flight; each new request overwrites the
	 * previous reference.
	 */
	private LinkCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
	private LinkCall<Result> mBorrowKeyCall;
	private LinkCall<Result> mReturnKeyCall;

	@Bind(R.id.ll_switch_mode)
	protected LinearLayout mLlSwitchMode;
	@Bind(R.id.tv_switch_buy)
	protected TextView mTvSwitchBuy;
	@Bind(R.id.tv_switch_rent)
	protected TextView mTvSwichRent;

	/**
	 * Either 1 or 2 when newInstance supplies it; any other value, including 0 from missing
	 * arguments, is replaced by 1.
	 */
	private int mBuyOrRent;

	/**
	 * Set by HouseListEvent and consumed in onResume, so a change seen while paused causes one
	 * refresh when the screen returns.
	 */
	private boolean isNeedRefresh = false;

	/**
	 * False when the caller fixed buy or rent; otherwise true only for logged-in agents whose
	 * positionCode is "765" or "785", and false when no login info exists.
	 */
	private boolean mIsNeedSwitchMode;

	public static final String ARGUMENT_BUY_OR_RENT = "ARGUMENT_BUY_OR_RENT";

	@OnClick(R.id.tv_switch_buy)
	protected void onSwitvhBuyClick(TextView textView) {
		// 1 selects buy and 2 selects rent, the values updateSwitchModeView tests.
		switchMode(1);
	}

	@OnClick(R.id.tv_switch_rent)
	protected void onSwitchRentClick(TextView textView) {
		switchMode(2);
	}

	public static HouseSourceListFragment newInstance(int buyOrRent) {
		HouseSourceListFragment fragment = new HouseSourceListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(ARGUMENT_BUY_OR_RENT, buyOrRent);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before the view exists means a sticky HouseSearchEvent is delivered right
		// away and takes the early branch of onHouseSearched.
		EventBus.getDefault().register(this);
		Bundle arguments = getArguments();
		// Example: newInstance(2) gives 2 and hides the toggle; no arguments gives 0, which
		// becomes 1, and the position code decides the toggle.
		mBuyOrRent = arguments == null ? 0 : arguments.getInt(ARGUMENT_BUY_OR_RENT);
		if(mBuyOrRent == 1 || mBuyOrRent == 2){
			mIsNeedSwitchMode = false;
		} else {
			mBuyOrRent = 1;
			AgentInfoVo agentInfoVo = sharedPreferencesFactory.getLoginResultInfo();
			if (agentInfoVo != null) {
				String agentCode = agentInfoVo.positionCode;
				mIsNeedSwitchMode = "765".equals(agentCode) || "785".equals(agentCode);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_owner_house_list, container, false);
		// Binding must precede initView, which sets mLlSwitchMode's visibility.
		ButterKnife.bind(this, view);
		initStatusBar(view);
		// Must run before initView and any refresh, because it creates the child fragments and
		// sets requestListener.
		init();
		initView(view);
		initTopBar();

		MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_load");

		return view;
	}

	private void switchMode(int buyOrRent) {
		// Stored in shared preferences rather than mBuyOrRent, so every reader of getBuyOrRent
		// sees the new mode.
		MyApplication.getInstance().getSharedPreferencesFactory().setBuyOrRent(buyOrRent);
		updateSwitchModeView();
		// This fragment is subscribed too, so the post returns through onSwitchMode, which
		// repaints and resets selections and filters.
		EventBus.getDefault().post(new SwitchCusAndHouseModeEvent());
	}

	private void initStatusBar(View view) {
		// Only on API 19+ inside MainActivity is the placeholder resized to the tint manager's
		// status bar height.
		if (Build.VERSION.SDK_INT >= 19 && getActivity() instanceof MainActivity) {
			ImageView iv_status_bar = (ImageView) view.findViewById(R.id.iv_status_bar);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getBaseActivity().mTintManager.getConfig().getStatusBarHeight());
			iv_status_bar.setLayoutParams(params);
		}
	}

	private void updateSwitchModeView() {
		int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
		// Any value other than 1 is shown as rent.
		if (buyOrRent == 1) {
			mTvSwitchBuy.setSelected(true);
			mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_light_green));
			mTvSwichRent.setSelected(false);
			mTvSwichRent.setTextColor(UIUtils.getColor(R.color.new_deep_black));

		} else {
			mTvSwitchBuy.setSelected(false);
			mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_deep_black));
			mTvSwichRent.setSelected(true);
			mTvSwichRent.setTextColor(UIUtils.getColor(R.color.new_light_green));
		}
	}

	private void updateSwitchMode() {
		// 清空已选
		OwnerHouseListFragment.clearAllSelected();
		// Needs init to have run; requestListener and filterFragment are null before that.
		requestListener.iRefresh();
		// 清空筛选
		filterFragment.clearAll();
		filterFragment.updatePriceFilter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes once per resume after a HouseListEvent, then clears the flag so later resumes
		// do not reload.
		if (isNeedRefresh) {
			requestListener.iRefresh();
			isNeedRefresh = false;
		}
	}

	@Override
	public void onDestroyView() {
		// Nulls the bound views, so event handlers that run later must check them.
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	@Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
	public void onHouseSearched(HouseSearchEvent event) {
		String searchKey = event.searchKey;
		String tipUnionIds = event.tipUnionIds;
		if (mIVClearInput == null) {
			// The view is not created yet; initView shows the stored key.
			mSearchKey = searchKey;
			// Saved in the static requestInfo for later list requests; no refresh is asked for
			// because requestListener may still be null.
			OwnerHouseListFragment.requestInfo.keyWord = searchKey;
			OwnerHouseListFragment.requestInfo.tipUnionIds = tipUnionIds;
			return;
		}
		doRefresh(searchKey, tipUnionIds);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onHouseSearched(HouseListEvent event) {
		// Only marks the list stale; the reload is deferred to onResume.
		isNeedRefresh = true;
	}

	@Override
	public void onDestroy() {
		if (mScanKeyCall != null) {
			mScanKeyCall.cancel();
		}
		if (mBorrowKeyCall != null) {
			mBorrowKeyCall.cancel();
		}
		if (mReturnKeyCall != null) {
			mReturnKeyCall.cancel();
		}

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		// The null checks stop the child fragments from being recreated with a new view. The list
		// is made first because the filter takes it as its target.
		if (listFragment == null) {
			listFragment = new OwnerHouseListFragment();
			listFragment.setiHouseSelectedActivity(listener);
			replaceChildFragment(R.id.layout_content, listFragment, false);
		}
		if (filterFragment == null) {
			filterFragment = new OwnerHouseListFilterFragment();
			filterFragment.setFilter(listFragment);
			// Assigned only here, so requestListener is the list fragment created alongside this
			// filter.
			requestListener = listFragment;
			replaceChildFragment(R.id.ll_filter, filterFragment, false);
		}

	}

	private void initView(View view) {
		mLlScan = (LinearLayout) view.findViewById(R.id.btn_scaning);
		// The fragment itself handles these clicks; onClick dispatches by view id.
		mLlScan.setOnClickListener(this);
		mRlTyped = (RelativeLayout) view.findViewById(R.id.rl_search);
		mRlTyped.setOnClickListener(this);
		tv_house_type = (MyTextView) view.findViewById(R.id.tv_house_type);
		mIVClearInput = (ImageView) view.findViewById(R.id.iv_clear);
		mIVClearInput.setOnClickListener(this);
		btn_add_house = (ImageView) view.findViewById(R.id.btn_add_house);
		btn_add_house.setOnClickListener(this);

		// Shows a keyword that an early sticky search event stored before the view existed.
		showSearchKey();
		setClearKeyState();
		setAddHouseBtn();

		if (mIsNeedSwitchMode) {
			mLlSwitchMode.setVisibility(View.VISIBLE);
			updateSwitchModeView();
		} else {
			mLlSwitchMode.setVisibility(View.GONE);
		}
	}

	private void setAddHouseBtn() {

		AgentInfoVo agentInfoVo = sharedPreferencesFactory.getLoginResultInfo();
		if (agentInfoVo != null) {
			String positionCode = agentInfoVo.positionCode;
			// Codes "765" and "764" hide the add button in any host; otherwise it shows only
			// inside MainActivity.
			if ("765".equals(positionCode) || "764".equals(positionCode)) {
				btn_add_house.setVisibility(View.GONE);
				return;
			}
		}

		if (getActivity() instanceof MainActivity) {
			btn_add_house.setVisibility(View.VISIBLE);
		} else {
			btn_add_house.setVisibility(View.GONE);
		}
	}

	private void initTopBar() {
		// Matched by simple class name. Inside HouseSelectedActivity the scan button is hidden and
		// static request and filter state is set, shared by every instance.
		if (getActivity().getClass().getSimpleName().equals("HouseSelectedActivity")) {
			mLlScan.setVisibility(View.GONE);
			OwnerHouseListFragment.requestInfo.vertical = "follow_house";
			OwnerHouseListFilterFragment.mSourceIndex = 1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_search_click");
			Bundle bundle = new Bundle();
			// Passes the current keyword to the search screen, whose result returns under request
			// code 100.
			bundle.putString("data", mSearchKey);
			goToOthersForResult(HouseListSearchActivity.class, bundle, 100);
			break;
		case R.id.iv_clear:
			handleClearEvent();
			break;
		case R.id.btn_add_house:
			goToOthers(AddHouseSourceActivity.class);
			break;
		case R.id.btn_scaning:
			CaptureActivity.startActivityForResult(this, SCAN_KEY_REQUEST_CODE, "FILE", false);
			break;
		default:
			break;
		}
	}

	private void showSearchKey() {
		// Null or empty shows the hint in gray; otherwise the keyword shows in white.
		if (TextUtils.isEmpty(mSearchKey)) {
			tv_house_type.setTextColor(getResources().getColor(R.color.gray));
			tv_house_type.setText(R.string.house_list_sesarch_hint_text);
		} else {
			tv_house_type.setTextColor(getResources().getColor(android.R.color.white));
			tv_house_type.setText(mSearchKey);
		}
	}

	private void handleClearEvent() {
		mSearchKey = null;
		tv_house_type.setText(R.string.house_list_sesarch_hint_text);
		tv_house_type.setTextColor(getResources().getColor(R.color.gray));
		mIVClearInput.setVisibility(View.GONE);
		mLlScan.setVisibility(View.VISIBLE);
		// Selection and filters are cleared before the refresh, so the list reloads with neither.
		OwnerHouseListFragment.clearAllSelected();
		filterFragment.clearAll();
		requestListener.iRefresh();
	}

	private void setClearKeyState() {
		// The clear icon and scan button swap: exactly one is visible.
		if (TextUtils.isEmpty(mSearchKey)) {
			mIVClearInput.setVisibility(View.GONE);
			mLlScan.setVisibility(View.VISIBLE);
		} else {
			mIVClearInput.setVisibility(View.VISIBLE);
			mLlScan.setVisibility(View.GONE);
		}
	}

	private void doRefresh(String searchKey, String tipUnionIds) {
		// The field is set first because setClearKeyState and showSearchKey read it, and
		// requestInfo is written before iRefresh. Example: a null key shows the hint and the scan
		// button.
		mSearchKey = searchKey;
		setClearKeyState();
		showSearchKey();
		OwnerHouseListFragment.requestInfo.keyWord = searchKey;
		OwnerHouseListFragment.requestInfo.tipUnionIds = tipUnionIds;
		requestListener.iRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
		// Example: the search screen returns RESULT_OK for request 100, so doRefresh gets the
		// "data" and "id" extras. The scanner returns 102 for request 101, which starts the key
		// lookup.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {// 房源列表页面
				String searchKey = data.getString("data");
				String tipUnionIds = data.getString("id");
				doRefresh(searchKey, tipUnionIds);
			}
		} else if (requestCode == SCAN_KEY_REQUEST_CODE && resultCode == SCAN_KEY_RESULT_CODE) {

			final String houseCode = data.getString("id");
			// An empty code is ignored and no request is sent.
			if (!Tools.isEmpty(houseCode)) {
				mProgressBar.show();

				HouseApi service = ServiceGenerator.createService(HouseApi.class);
				mScanKeyCall = service.getHouseScanKeyInfo(houseCode);
				mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {
					@Override
					public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response,
					        Throwable throwable) {
						super.onResponse(result, response, throwable);
						// The progress bar closes on every response; the result is used only when
						// dataCorrect is true after super.onResponse.
						mProgressBar.dismiss();

						if (dataCorrect) {
							if (result.data != null) {
								showHouseKeyDialog(houseCode, result.data);
							} else {
								ToastUtil.toast(R.string.error_no_data);
							}
						}
					}
				});
			}
		}
	}

	private void showHouseKeyDialog(final String houseCode, final HouseScanKeyInfoVo data) {
		// houseCode is captured so both dialog buttons act on the scanned house.
		HouseKeyDialog dialog = new HouseKeyDialog(getActivity(), houseCode, data);
		dialog.setOnHouseKeyHandleListener(new HouseKeyDialog.IOnHouseKeyHandleListener() {

			@Override
			public void onReturnClick() {
				returnHouseKey(houseCode);
			}

			@Override
			public void onBorrowClick() {
				borrowHouseKey(houseCode);
			}
		});
		dialog.show();
	}

	public void setFilterListener(IHouseSelectedActivity listener) {
		// Must be called before onCreateView, because init hands the listener to the list fragment
		// only when it creates it.
		this.listener = listener;
	}

	private void borrowHouseKey(String houseCode) {
		// Borrow and return share one pattern: show progress, send the call, dismiss on any
		// response, and toast success only when dataCorrect.
		mProgressBar.show();

		HouseApi service = ServiceGenerator.createService(HouseApi.class);
		mBorrowKeyCall = service.borrowHouseKey(houseCode);
		mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				mProgressBar.dismiss();

				if (dataCorrect) {
					ToastUtil.toast(R.string.recipients_house_key_success);
				}
			}

		});
	}

	private void returnHouseKey(String houseCode) {
		mProgressBar.show();

		HouseApi service = ServiceGenerator.createService(HouseApi.class);
		mReturnKeyCall = service.returnHouseKey(houseCode);
		mReturnKeyCall.enqueue(new LinkCallbackAdapter<Result>() {

			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				mProgressBar.dismiss();

				if (dataCorrect) {
					ToastUtil.toast(R.string.remand_house_key_success);
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onSwitchMode(SwitchCusAndHouseModeEvent event) {
		// Bound views are null after onDestroyView, so the repaint is skipped then;
		// updateSwitchMode still runs and needs init.
		if (mTvSwitchBuy != null) {
			updateSwitchModeView();
		}
		updateSwitchMode();
	}
}
