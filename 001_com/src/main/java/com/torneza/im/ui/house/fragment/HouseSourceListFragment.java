/*
 * Runs the house listing screen, which holds a search bar, four filter tabs (type, price, room
 * count, more), a key-scanning entry, an add-house button and an optional buy/rent switch above a
 * child OwnerHouseListFragment. All filter state lives in mRequestInfo, and every filter, search
 * or mode change ends in refreshList, which posts HouseFilterParamsChangedEvent and records the
 * mode that was used; other code reads the current params through getRequestParams. The buy/rent
 * mode comes from the arguments or, failing that, from the stored preference. A mode switch is
 * stored and then broadcast, and onSwitchMode or onTabChanged reset all filters when the stored
 * mode differs from the last refreshed one. Scanning a key leads through onActivityResult to a
 * key-info request, then a dialog, then a borrow or return request; EventBus is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.torneza.im.ui.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.HouseSelectedActivity;
import com.torneza.im.ui.customer.iview.IHouseSelectedActivity;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.house.AddHouseSourceActivity;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.HouseListFilterMoreActivity;
import com.torneza.im.ui.house.HouseListSearchActivity;
import com.torneza.im.ui.message.CaptureActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ConstantUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.im.view.ListPopWindowFactory;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.SelectionTabGroup;
import com.torneza.im.view.SelfDesignListPopWindowFactory;
import com.torneza.im.view.SimpleDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseListInfoParams;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.event.HouseArrangeFilterChangedEvent;
import com.torneza.model.event.HouseFilterParamsChangedEvent;
import com.torneza.model.event.HouseListEvent;
import com.torneza.model.event.HouseSearchEvent;
import com.torneza.model.event.MainActivityTabChangedEvent;
import com.torneza.model.event.SwitchCusAndHouseModeEvent;
import com.torneza.newhouse.analytics.IAnalytics;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 房源列表页
 */
public class HouseSourceListFragment extends BaseFragment implements IAnalytics, View.OnClickListener,
        ViewStub.OnInflateListener {

    /**
     * Argument keys for newInstance. A buy-or-rent value of 1 selects buy prices and 2 selects
     * rent prices; any other value, including a missing argument that reads as 0, falls back to
     * the stored preference.
     */
    public static final String ARGUMENT_BUY_OR_RENT = "ARGUMENT_BUY_OR_RENT";
    /**
     * Holds a caller-supplied flag; the value "Arrange_House" hides the buy/rent switch and shows
     * the extra arrange filter button in initView.
     */
    public static final String ARGUMENT_CAME_FROM_ARRANGE = "ARGUMENT_CAME_FROM_ARRANGE";

    /**
     * 价格区间边界
     */
    public static final int[] HOUSE_BUY_RANGE = new int[]{0, 100, 150, 200, 250, 300, 500, 1000, 0};
    /**
     * Price item p (p >= 1) maps to the range [RANGE[p-1], RANGE[p]], and item 0 sets both bounds
     * to 0 directly. For example, buy item 2 gives min 100 and max 150, and the last buy item 8
     * gives min 1000 and max 0; rent item 7 gives min 8000 and max 0.
     */
    public static final int[] HOUSE_RENT_RANGE = new int[]{0, 800, 1500, 2000, 3000, 5000, 8000, 0};
    /**
     * {最小居室数，最大居室数}
     */
    public static final int[][] HOUSE_SHAPE_RANGE = new int[][]{{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 5}, {5, 0}};


    /**
     * Read from the arguments in onCreate and forwarded unchanged to the child list fragment in
     * init.
     */
    private String flagCameFrom;
    /**
     * Filled by refreshSelectionTabs, which clears it and rebuilds it after every mode reset.
     */
    @BindView(R.id.tab_group)
    SelectionTabGroup mSelectionTabGroup;
    @BindView(R.id.ll_switch_mode)
    protected LinearLayout mLlSwitchMode;
    @BindView(R.id.tv_switch_buy)
    protected TextView mTvSwitchBuy;
    @BindView(R.id.tv_switch_rent)
    protected TextView mTvSwitchRent;

    private LinearLayout mLlScan;
    private ImageView mBtnAddHouse;
    /**
     * The buy/rent mode that was stored at the time of the last refreshList call; the mode
     * handlers compare it with the preference to decide whether filters must be reset.
     */
    private int mCurrentMode;
    // 判断用户是否需要切换，买卖或者租售
    private boolean mIsNeedSwitchMode;
    /**
     * Created only in the arrange flow, and the button that shows it exists only after the view
     * stub there has been inflated.
     */
    private SimpleDialog mFilterDialog;
    /**
     * Handed to the child fragment only once, in init, so it must be set through setFilterListener
     * before onCreateView runs.
     */
    private IHouseSelectedActivity listener;
    /**
     * Created once per fragment instance, so a recreated view does not add a second child.
     */
    private OwnerHouseListFragment listFragment;
    private MyTextView mTvHouseType;

    /**
     * Null or empty means no active search; showSearchKey and setClearKeyState both branch on it.
     */
    private String mSearchKey = null;
    /**
     * Set by HouseListEvent while the screen may be in the background, then consumed once in
     * onResume.
     */
    private boolean isNeedRefresh = false;

    /**
     * 售卖的类型
     */
    private String[] mHouseTypeValues;

    private ImageView mIvClearInput;

    /**
     * Replaced with a new object, not changed in place, by updateSwitchMode and by the filter-more
     * result, so a caller holding an earlier reference from getRequestParams sees stale values.
     */
    private HouseListInfoParams mRequestInfo = new HouseListInfoParams();

    /**
     * Null until the first mode reset or filter-more result; it is passed to the filter-more
     * screen so that screen can restore its selections.
     */
    private HouseListFilterMoreActivity.IndexSelected mIndexSelected;

    public static final int FILTER_MORE_KEY_CODE = 103;

    private MyProgressBar mProgressBar;

    /**
     * Pending network calls are kept here so onDestroy can cancel them; each new request
     * overwrites the previous reference.
     */
    private HttpCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    private HttpCall<Result> mBorrowKeyCall;
    private HttpCall<Result> mReturnKeyCall;

    @OnClick(R.id.tv_switch_buy)
    protected void onSwitchBuyClick(TextView v) {
        // 1 is the buy mode, matching the check mRequestInfo.buyOrRent == 1 used for the price
        // labels.
        switchMode(1);
    }


    @OnClick(R.id.tv_switch_rent)
    protected void onSwitchRentClick(TextView v) {
        // 2 is the rent mode.
        switchMode(2);
    }

    /**
     * Packs both values into arguments, which onCreate reads back.
     */
    public static HouseSourceListFragment newInstance(int buyOrRent, String flagCameFrom) {
        HouseSourceListFragment fragment = new HouseSourceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_BUY_OR_RENT, buyOrRent);
        bundle.putString(ARGUMENT_CAME_FROM_ARRANGE, flagCameFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus is registered before any view exists, so a sticky HouseSearchEvent can arrive at
        // once; doRefresh therefore checks mTvHouseType for null.
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(getContext());
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        // Stays 0 when there are no arguments, which leads into the preference branch below.
        int buyOrRent = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            buyOrRent = bundle.getInt(ARGUMENT_BUY_OR_RENT);
        }
        // Null when there are no arguments, which keeps the arrange-only UI hidden.
        flagCameFrom = bundle == null ? null : bundle.getString(ARGUMENT_CAME_FROM_ARRANGE);
        if (buyOrRent != 1 && buyOrRent != 2) {
            // 根据本地记录买卖或租赁
            buyOrRent = BaseSharedPreferences.getBuyOrRent();
            // 根据职位配置显示
            AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
            // Without login info, mIsNeedSwitchMode keeps its default of false and the switch
            // stays hidden; only the two position codes checked here show it.
            if (agentInfoVo != null) {
                String agentCode = agentInfoVo.positionCode;
                // 下面几个职位才有切换按钮
                mIsNeedSwitchMode = "765".equals(agentCode)
                        || "785".equals(agentCode);
            }
        } else {
            // 已指定买卖或租赁时，不需要切换
            mIsNeedSwitchMode = false;
        }
        // Sets the initial mode of the request; the filters start empty.
        mRequestInfo.buyOrRent = buyOrRent;
        // Kept index-parallel to the resource_types labels, so a tapped type label at position i
        // maps to mHouseTypeValues[i].
        mHouseTypeValues = getActivity().getResources().getStringArray(R.array.house_param_vertical);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound first, then the child list is added, then listeners
        // and visibility are wired, and then the tabs are built from mRequestInfo.
        View view = inflater.inflate(R.layout.activity_owner_house_list, container, false);
        ButterKnife.bind(this, view);
        initStatusBar(view);
        init();
        initView(view);
        initTopBar();
        refreshSelectionTabs();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_load");
        return view;
    }

    private void refreshSelectionTabs() {
        // Clearing first stops a rebuild after a mode switch from stacking duplicate tabs.
        if (mSelectionTabGroup.getChildCount() > 0) {
            mSelectionTabGroup.clearTabs();
        }
        // 住宅类型
        final String[] resourceStrings = getResources().getStringArray(R.array.resource_types);
        // Stays -1 when no type filter is set or when the stored value matches no entry, so the
        // tab starts with nothing selected.
        int resourceInitIndex = -1;
        if (mRequestInfo.vertical != null) {
            for (int i = 0; i < mHouseTypeValues.length; i++) {
                if (TextUtils.equals(mHouseTypeValues[i], mRequestInfo.vertical)) {
                    resourceInitIndex = i;
                    break;
                }
            }
        }
        mSelectionTabGroup.addTab(
                new ListPopWindowFactory(getContext(), resourceStrings,
                        resourceStrings[0], false, resourceInitIndex,
                        new ListPopWindowFactory.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Converts the tapped label position into the request value; the
                                // list is refreshed only when the value actually changes.
                                String houseType = mHouseTypeValues[position];
                                if (!TextUtils.equals(houseType, mRequestInfo.vertical)) {
                                    mRequestInfo.vertical = houseType;
                                    refreshList();
                                }
                            }
                        }));

        // 价格 （自定义弹出框）
        String[] priceStrings;
        String title;
        // The price labels and title depend on the current mode, which is why the tabs must be
        // rebuilt after a mode switch.
        if (mRequestInfo.buyOrRent == 1) {
            priceStrings = getResources().getStringArray(R.array.house_price);
            title = getString(R.string.owner_total_price);
        } else {
            priceStrings = getResources().getStringArray(R.array.house_rental_price);
            title = getString(R.string.house_detail_rent_price);
        }
        mSelectionTabGroup.addTab(new SelfDesignListPopWindowFactory(getContext(), priceStrings, title,
                new ListPopWindowFactory.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        int minPrice, maxPrice;
                        // Item 0 clears the price bounds; any other item is traced through the
                        // range tables, for example rent item 1 gives min 0 and max 800.
                        if (position == 0) {
                            minPrice = 0;
                            maxPrice = 0;
                        } else if (mRequestInfo.buyOrRent == 1) {
                            minPrice = HOUSE_BUY_RANGE[position - 1];
                            maxPrice = HOUSE_BUY_RANGE[position];
                        } else {
                            minPrice = HOUSE_RENT_RANGE[position - 1];
                            maxPrice = HOUSE_RENT_RANGE[position];
                        }
                        // Reselecting the current range does not post a refresh.
                        if (minPrice != mRequestInfo.minPrice
                                || maxPrice != mRequestInfo.maxPrice) {
                            mRequestInfo.minPrice = minPrice;
                            mRequestInfo.maxPrice = maxPrice;
                            refreshList();
                        }
                    }
                }, new SelfDesignListPopWindowFactory.OnSelfDesignCompletedListener() {
            @Override
            public void onSelfDesignCompleted(int min, int max) {
                // A custom min and max typed by the user go straight into the request and skip the
                // tables.
                if (min != mRequestInfo.minPrice
                        || max != mRequestInfo.maxPrice) {
                    mRequestInfo.minPrice = min;
                    mRequestInfo.maxPrice = max;
                    refreshList();
                }
            }
        }));

        // 户型
        final String[] houseShapes = getResources().getStringArray(R.array.owner_house_type);
        mSelectionTabGroup.addTab(
                new SelfDesignListPopWindowFactory(getContext(), houseShapes, getString(R.string.house_shape),
                        new ListPopWindowFactory.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Item p reads row p of HOUSE_SHAPE_RANGE, so item 3 gives min 3
                                // and max 3, item 0 gives min 0 and max 0, and the last item 6
                                // gives min 5 and max 0.
                                int min = HOUSE_SHAPE_RANGE[position][0];
                                int max = HOUSE_SHAPE_RANGE[position][1];
                                if (min != mRequestInfo.minRoom
                                        || max != mRequestInfo.maxRoom) {
                                    mRequestInfo.minRoom = min;
                                    mRequestInfo.maxRoom = max;
                                    refreshList();
                                }
                            }
                        }, new SelfDesignListPopWindowFactory.OnSelfDesignCompletedListener() {
                    @Override
                    public void onSelfDesignCompleted(int min, int max) {
                        // Custom room bounds follow the same rule: they are applied and refreshed
                        // only when one of them differs.
                        if (min != mRequestInfo.minRoom
                                || max != mRequestInfo.maxRoom) {
                            mRequestInfo.minRoom = min;
                            mRequestInfo.maxRoom = max;
                            refreshList();
                        }
                    }
                }));
        // 更多（单纯View）
        mSelectionTabGroup.addTab(getString(R.string.more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under FILTER_MORE_KEY_CODE with a
                // complete replacement params object.
                HouseListFilterMoreActivity.startActivityForResult(HouseSourceListFragment.this, FILTER_MORE_KEY_CODE,
                        mRequestInfo, mIndexSelected);
            }
        });
    }

    /**
     * 切换租售
     *
     * @param buyOrRent
     */
    private void switchMode(int buyOrRent) {
        // Only stores the mode and broadcasts; the actual UI and filter reset happens when the
        // event comes back in onSwitchMode.
        BaseSharedPreferences.setBuyOrRent(buyOrRent);
        EventBus.getDefault().post(new SwitchCusAndHouseModeEvent(SwitchCusAndHouseModeEvent.TYPE_HOUSE));
    }

    /**
     * 设置状态栏高度
     */
    private void initStatusBar(View view) {
        // The status bar spacer is sized only when hosted in MainActivity on KitKat or later;
        // otherwise it keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() instanceof MainActivity) {
            ImageView iv_status_bar = (ImageView) view.findViewById(R.id.iv_status_bar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.getStatusBarHeight());
            iv_status_bar.setLayoutParams(params);
        }
    }

    /**
     * 更新租售UI
     */
    private void updateSwitchModeView() {
        // Reads the stored preference rather than mRequestInfo, so it should be called after the
        // preference has changed.
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            mTvSwitchBuy.setSelected(true);
            mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_light_green));
            mTvSwitchRent.setSelected(false);
            mTvSwitchRent.setTextColor(UIUtils.getColor(R.color.new_deep_black));
        } else {
            mTvSwitchBuy.setSelected(false);
            mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_deep_black));
            mTvSwitchRent.setSelected(true);
            mTvSwitchRent.setTextColor(UIUtils.getColor(R.color.new_light_green));
        }
    }

    /**
     * 更新租售
     */
    private void updateSwitchMode() {
        // A mode change discards every filter and the search key, because price bounds from one
        // mode do not apply to the other.
        mRequestInfo = new HouseListInfoParams();
        mRequestInfo.buyOrRent = BaseSharedPreferences.getBuyOrRent();
        // A fresh selection index for the new mode, so the filter-more screen opens with nothing
        // selected.
        mIndexSelected = new HouseListFilterMoreActivity.IndexSelected(mRequestInfo.buyOrRent);
        mSearchKey = null;
        setClearKeyState();
        showSearchKey();
        refreshSelectionTabs();
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once after a HouseListEvent, then clears the flag so later resumes do nothing.
        if (isNeedRefresh) {
            refreshList();
            isNeedRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sticky delivery means a search posted before this fragment registered is still applied on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHouseSearched(HouseSearchEvent event) {
        String searchKey = event.searchKey;
        String tipUnionIds = event.tipUnionIds;
        doRefresh(searchKey, tipUnionIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseSearched(HouseListEvent event) {
        // Only marks the list as dirty; the refresh waits until onResume.
        isNeedRefresh = true;
    }

    @Override
    public void onDestroy() {

        // Any request still in flight is cancelled so its callback does not touch the progress bar
        // or show a dialog after teardown.
        if (mScanKeyCall != null) {
            mScanKeyCall.cancel();
        }
        if (mBorrowKeyCall != null) {
            mBorrowKeyCall.cancel();
        }
        if (mReturnKeyCall != null) {
            mReturnKeyCall.cancel();
        }
        // Matches the registration in onCreate, so there are no events after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        // The listener value at this moment is the one the child keeps; later setFilterListener
        // calls do not reach it.
        if (listFragment == null) {
            listFragment = new OwnerHouseListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARGUMENT_CAME_FROM_ARRANGE, flagCameFrom);
            listFragment.setArguments(bundle);
            listFragment.setiHouseSelectedActivity(listener);
            IntentUtils.replaceFragment(getChildFragmentManager(), R.id.layout_content, listFragment, false);
        }

    }

    private void initView(View view) {
        mLlScan = (LinearLayout) view.findViewById(R.id.btn_scaning);
        mLlScan.setOnClickListener(this);
        RelativeLayout rlTyped = (RelativeLayout) view.findViewById(R.id.rl_search);
        rlTyped.setOnClickListener(this);
        mTvHouseType = (MyTextView) view.findViewById(R.id.tv_house_type);
        mIvClearInput = (ImageView) view.findViewById(R.id.iv_clear);
        mIvClearInput.setOnClickListener(this);
        mBtnAddHouse = (ImageView) view.findViewById(R.id.btn_add_house);
        mBtnAddHouse.setOnClickListener(this);

        // The search bar text and buttons are synced with any key that was already set by a sticky
        // event before the view existed.
        showSearchKey();
        setClearKeyState();
        setAddHouseBtn();

        // In the arrange flow the buy/rent switch is always hidden, whatever mIsNeedSwitchMode
        // says.
        if ("Arrange_House".equals(flagCameFrom)) {
            mLlSwitchMode.setVisibility(View.GONE);

            ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_iv_filter);
            viewStub.setOnInflateListener(this);
            // Inflating calls onInflate, which wires the click listener of the new filter button
            // to this fragment.
            viewStub.inflate();

            // The item ids "0" and "1" equal their list positions, which the click handler below
            // relies on.
            ArrayList<BaseDialogBean> filterDatas = new ArrayList<>(2);
            BaseDialogBean bean0 = new BaseDialogBean("全部");
            bean0.id = String.valueOf(0);
            BaseDialogBean bean1 = new BaseDialogBean("最近带看");
            bean1.id = String.valueOf(1);
            filterDatas.add(bean0);
            filterDatas.add(bean1);

            mFilterDialog = new SimpleDialog(getActivity(), filterDatas, 0);
            mFilterDialog.setHeightWrapContent(true);
            mFilterDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                @Override
                public void onItemClick(int position, BaseDialogBean item, View v) {
                    // The id is used both as the dialog's selected position and as the arrange
                    // filter type, which only holds while ids equal positions.
                    Integer mArrangeType = Integer.valueOf(item.id);
                    mFilterDialog.setCurrentPosition(mArrangeType);
                    // The arrange filter goes out as its own event and does not pass through
                    // mRequestInfo or refreshList.
                    EventBus.getDefault().post(new HouseArrangeFilterChangedEvent(mArrangeType));
                }
            });

        } else {
            // 是否显示租售切换按钮
            if (mIsNeedSwitchMode) {
                // 需要切换
                mLlSwitchMode.setVisibility(View.VISIBLE);
                // Highlights the stored mode, green for the selected side and black for the other.
                updateSwitchModeView();
            } else {
                mLlSwitchMode.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The two position codes checked here always hide the add button; otherwise it shows only when
     * hosted in MainActivity.
     */
    private void setAddHouseBtn() {
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        if (agentInfoVo != null) {
            String positionCode = agentInfoVo.positionCode;
            if ("765".equals(positionCode) ||
                    "764".equals(positionCode)) {
                mBtnAddHouse.setVisibility(View.GONE);
                return;
            }
        }
        if (getActivity() instanceof MainActivity) {
            mBtnAddHouse.setVisibility(View.VISIBLE);
        } else {
            mBtnAddHouse.setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        // An exact class check, so a subclass of HouseSelectedActivity would still show the scan
        // button.
        if (getActivity().getClass() == HouseSelectedActivity.class) {
            mLlScan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches all clicks registered in initView and onInflate.
        switch (v.getId()) {
            case R.id.rl_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_search_click");
                Bundle bundle = new Bundle();
                bundle.putString("data", mSearchKey);
                // Request code 100 is the one onActivityResult treats as a search result.
                IntentUtils.goToActivityForResult(this, HouseListSearchActivity.class, bundle, 100);
                break;
            case R.id.iv_clear:
                handleClearEvent();
                break;
            case R.id.btn_add_house:
                IntentUtils.goToActivity(getContext(), AddHouseSourceActivity.class);
                break;
            case R.id.btn_scaning:
                // 扫码取钥匙
                CaptureActivity.startActivityForResult(this, ConstantUtil.SCAN_KEY_REQUEST_CODE, true);
                break;
            // Reachable only in the arrange flow, the only place this button is inflated and
            // mFilterDialog is created.
            case R.id.house_list_iv_filter:
                mFilterDialog.show();
                break;
        }
    }

    private void showSearchKey() {
        // An empty key shows the gray hint text; a set key shows the key in white.
        if (TextUtils.isEmpty(mSearchKey)) {
            mTvHouseType.setTextColor(getResources().getColor(R.color.gray));
            mTvHouseType.setText(R.string.house_list_sesarch_hint_text);
        } else {
            mTvHouseType.setTextColor(getResources().getColor(android.R.color.white));
            mTvHouseType.setText(mSearchKey);
        }
    }

    private void handleClearEvent() {
        // Passing null to doRefresh also clears tipUnionIds, so the search is fully removed from
        // the request.
        mSearchKey = null;
        mTvHouseType.setText(R.string.house_list_sesarch_hint_text);
        mTvHouseType.setTextColor(getResources().getColor(R.color.gray));
        mIvClearInput.setVisibility(View.GONE);
        mLlScan.setVisibility(View.VISIBLE);
        doRefresh(null, null);
    }

    private void setClearKeyState() {
        if (TextUtils.isEmpty(mSearchKey)) {
            mIvClearInput.setVisibility(View.GONE);
            mLlScan.setVisibility(View.VISIBLE);
        } else {
            mIvClearInput.setVisibility(View.VISIBLE);
            mLlScan.setVisibility(View.GONE);
        }
    }

    /**
     * The shared entry for a search from the sticky event, the search screen result and the clear
     * button: it stores the key, updates the bar if it exists, and posts a refresh.
     */
    private void doRefresh(String searchKey, String tipUnionIds) {
        mSearchKey = searchKey;
        // The clear button and the scan button swap places, so only one of them is visible at a
        // time. Before the view exists, initView shows the stored key instead.
        if (mTvHouseType != null) {
            setClearKeyState();
            showSearchKey();
        }
        // Both fields are overwritten, so a search without tip ids clears any previous ids.
        mRequestInfo.keyWord = searchKey;
        mRequestInfo.tipUnionIds = tipUnionIds;
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty bundle stands in for a missing intent so the getString calls below do not run
        // on a null intent.
        Bundle bundle = (data == null ? new Bundle() : data.getExtras());
        if (resultCode == Activity.RESULT_OK) {
            // Search results carry the key under "data" and the tip ids under "id".
            if (requestCode == 100) {
                String searchKey = bundle.getString("data");
                String tipUnionIds = bundle.getString("id");
                doRefresh(searchKey, tipUnionIds);
            } else if (requestCode == FILTER_MORE_KEY_CODE) {
                // The whole request object is swapped for the one the filter-more screen returned,
                // including its mode and keyword.
                mRequestInfo = (HouseListInfoParams) bundle.getSerializable("params");
                mIndexSelected = (HouseListFilterMoreActivity.IndexSelected) bundle.getSerializable("index");
                refreshList();
            }
        } else {
            // A scan reports with its own result code rather than RESULT_OK, so it is handled in
            // the non-OK branch.
            if (requestCode == ConstantUtil.SCAN_KEY_REQUEST_CODE && resultCode == ConstantUtil.SCAN_KEY_RESULT_CODE) {
                final String houseCode = bundle.getString("id");
                // 不为空的时候才查询
                if (!StringUtil.isEmpty(houseCode)) {
                    // 请求网络得到结果，弹出取钥匙界面
                    mProgressBar.show();
                    // The progress bar stays up until the callback below, which always dismisses
                    // it first.
                    HouseApi service = ServiceGenerator.createService(HouseApi.class);
                    mScanKeyCall = service.getHouseScanKeyInfo(houseCode);
                    mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {
                        @Override
                        public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response,
                                               Throwable throwable) {
                            super.onResponse(result, response, throwable);
                            mProgressBar.dismiss();
                            // dataCorrect is an inherited field that is read after the adapter's
                            // own onResponse has run; when it is true but data is null, a no-data
                            // toast is shown.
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
    }

    /**
     * 取钥匙弹框
     *
     * @param data
     */
    private void showHouseKeyDialog(final String houseCode, HouseScanKeyInfoVo data) {
        // The dialog's two buttons lead to the return and borrow requests for the same scanned
        // house code.
        HouseKeyDialog dialog = new HouseKeyDialog(getActivity(), houseCode, data);
        dialog.setOnHouseKeyHandleListener(new HouseKeyDialog.IOnHouseKeyHandleListener() {
            @Override
            public void onReturnClick() {
                // 还钥匙
                returnHouseKey(houseCode);
            }

            @Override
            public void onBorrowClick() {
                // 取钥匙
                borrowHouseKey(houseCode);
            }
        });
        dialog.show();
    }

    /**
     * Must be called before onCreateView, because init passes this value to the child only once.
     */
    public void setFilterListener(IHouseSelectedActivity listener) {
        this.listener = listener;

    }

    /**
     * 借钥匙
     */
    private void borrowHouseKey(String houseCode) {
        // Each call overwrites mBorrowKeyCall, so onDestroy can cancel only the most recent borrow
        // request.
        mProgressBar.show();
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mBorrowKeyCall = service.borrowHouseKey(houseCode);
        mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                // A success toast appears only when the adapter marks the data correct; the
                // progress bar is dismissed either way.
                if (dataCorrect) {
                    ToastUtil.toast(R.string.recipients_house_key_success);
                }
            }
        });
    }

    /**
     * 还钥匙
     */
    private void returnHouseKey(String houseCode) {
        // Each call overwrites mReturnKeyCall, so only the latest return request can be cancelled
        // in onDestroy.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMode(SwitchCusAndHouseModeEvent event) {
        // Resets only for mType 1 and only when the stored mode differs from the last refreshed
        // mode, so a repeated event does not clear the filters again.
        if (event.mType == 1 && mCurrentMode != BaseSharedPreferences.getBuyOrRent()) {
            updateSwitchModeView();
            updateSwitchMode();
        }
    }

    @Subscribe
    void onTabChanged(MainActivityTabChangedEvent event) {
        if (TextUtils.equals(event.mFragmentClassName, HouseSourceListFragment.class.getName())
                && mCurrentMode != BaseSharedPreferences.getBuyOrRent()) {
            updateSwitchModeView();
            updateSwitchMode();
        }
    }

    /**
     * Returns the live object, which is replaced on a mode reset or a filter-more result.
     */
    public HouseListInfoParams getRequestParams() {
        return mRequestInfo;
    }

    private void refreshList() {
        // Loads nothing itself; it signals that the params changed and records the mode for the
        // checks in the mode handlers.
        EventBus.getDefault().post(new HouseFilterParamsChangedEvent());
        mCurrentMode = BaseSharedPreferences.getBuyOrRent();
    }


    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The stub's inflated root is the filter image, and its clicks go to onClick under
        // house_list_iv_filter.
        ImageView imageView = (ImageView) inflated;
        imageView.setOnClickListener(this);
    }

    public ArrayList<HouseDetailInfoVo> getHouseSelectedList() {
        // Returns null when the child list has not been created yet.
        return listFragment != null ? listFragment.getHouseSelectedList() : null;
    }

    public void setHouseSelectedList(ArrayList<HouseDetailInfoVo> infoList) {
        // Does nothing when the child list has not been created yet, so selections passed in
        // before onCreateView are dropped.
        if (listFragment != null) {
            listFragment.setHouseSelectedList(infoList);
        }
    }
}
