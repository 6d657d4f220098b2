/*
 * Shows a paged list of new-house projects, narrowed by four filter tabs: a
 * city/district/subway/nearby panel, a price panel that also takes a typed range, a room panel,
 * and a separate "more" screen. Every filter choice writes into one shared NewHouseSearchRequest,
 * then calls onRefresh, and getDatas sends that request with limit/offset paging. City/area and
 * price options are fetched from the server the first time their tab is tapped and then kept in
 * their adapters. A device location fix, requested from onCreate, feeds the nearby-distance
 * filter. EventBus delivers more-filter results, city changes and VR-mark closing between
 * onCreateView's register and onDestroyView's unregister.
 */
package com.torneza.newlink.ui.house.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.house.NewHouseCitySelectActivity;
import com.torneza.newlink.ui.house.filtermore.HouseFilterMoreActivity;
import com.torneza.newlink.ui.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.ui.house.model.NewHousePriceVo;
import com.torneza.newlink.ui.house.model.NewHouseSubwayVo;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.event.CitySelectEvent;
import com.torneza.newlink.ui.house.model.event.CloseVrMarkEvent;
import com.torneza.newlink.ui.house.model.event.HouseFilterMoreEvent;
import com.torneza.newlink.ui.house.model.request.NewHouseSearchRequest;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Router-addressable list fragment; it also receives city-list callbacks from
 * NewHouseListCityHelper through IGetData and location fixes through LocationListener.
 */
@Route("lianjialink://xinxuan/fragment/resblock/list")
public class NewHouseListInfoFragment extends BaseOldListFragment<NewhousesItem> implements IGetData<List<CityCodeBean>>,
        BDLocationUtil.LocationListener {

    /**
     * Titles of the four filter tabs; initFilterTitleText sets their text and colors them by
     * whether that filter is at its default.
     */
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;
    /**
     * Dimmed overlay made visible together with any open panel; tapping it closes every panel
     * through onClick.
     */
    private LinearLayout lyt_filter_all;
    private LinearLayout ll_panel_district;
    private View rl_panel_price;
    private LinearLayout ll_panel_room;
    /**
     * lv_group is the middle column (no-limit/area/subway/nearby groups), lv_area the right column
     * of the chosen group's children, lv_city the left column of cities.
     */
    private ListView lv_group;
    private ListView lv_area;
    private ListView lv_price;
    private ListView lv_room;
    private ListView lv_city;

    /**
     * Custom price range inputs, read only when the price panel's confirm button is pressed.
     */
    private EditText et_max_price;
    private EditText et_min_price;

    /**
     * Filled only after clickPriceBtnSure validates a typed range; tapping a preset price row sets
     * both back to null.
     */
    private String sCustomMinPrice; // 自定义价格
    private String sCustomMaxPrice;

    private NewHouseFilterAdapter priceAdapter;
    /**
     * rightAdapter always shows one entry of rightListData, the children of the group selected in
     * middleAdapter.
     */
    private NewHouseFilterAdapter rightAdapter;
    private NewHouseFilterAdapter middleAdapter;
    private NewHouseFilterAdapter roomAdapter;
    private NewHouseFilterAdapter cityAdapter;

    /**
     * Single mutable query shared by all filters; getDatas adds paging and city id before each
     * send, and a city change replaces it with a fresh instance.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();
    /**
     * City rows for the left column, built from the same server list as aeraFilterList, so index i
     * in both refers to the same city.
     */
    List<NewHouseFilterBean> filterList = new ArrayList<>();
    // 城市list，包含区域list+地铁list
    private List<NewHouseAreaSubwayVo> aeraFilterList = new ArrayList<>();

    /**
     * Parallel to rightListData: initAreaFilterView adds a group here and its child list there in
     * the same step, so rightListData.get(i) holds the children of middleListData.get(i), with the
     * no-limit entry at index 0 in both.
     */
    private List<NewHouseFilterBean> middleListData = new ArrayList<>();
    private List<List<NewHouseFilterBean>> rightListData = new ArrayList<>();

    /**
     * Selections returned from the more-filter screen; each bean's parentPosition picks the
     * request field it sets in setMoreFilterRequest, and 4 marks the cooperation choice.
     */
    private List<NewHouseFilterBean> moreFilterList = new ArrayList<>();
    /**
     * Filled by end() when NewHouseListCityHelper delivers its city list.
     */
    private List<CityCodeBean> cityList = new ArrayList<>();

    /**
     * Read when a right-column item is tapped to decide whether its value becomes area, subway or
     * distance; initAreaFilterView resets it to 0.
     */
    private int leftAdapterSelectIndex; // 记录分组列(区域、地铁、附近)的选择位置
    private int middleAdapterSelectIndex; // 记录最后一列已选择的区域专车站
    /**
     * Index into filterList whose value becomes cityIdStr and resblockCityId when an area child is
     * chosen.
     */
    private int citySelectIndex; // 记录城市的选择状态

    private NewHouseListCityHelper mCityHelper;
    private String cityName;

    private boolean isFromMain;
    private Bundle bundle;
    private String keyWord;
    public static final int GO_TO_SUG_FOR_RESULT = 4;
    /**
     * With POW_BASE_NUMBER it caps a typed maximum price at 10^6 - 1 = 999999 in
     * clickPriceBtnSure.
     */
    public static final int POW_INDEX = 6;// 1百万的 0的个数
    public static final int POW_BASE_NUMBER = 10;
    /**
     * Set by a suggestion result and reported once as is_suggestion by buildDigActions, which
     * clears it.
     */
    private boolean mIsSug;

    /**
     * Each call is kept so a repeated request cancels the one still in flight and onDestroyView
     * can cancel whatever remains.
     */
    private HttpCall<Result<ListVo<NewHousePriceVo>>> mFilterPriceCall; // 价格筛选
    private HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> mFilterAllAera; // 区域筛选
    private HttpCall<Result<ListVo<NewhousesItem>>> mListCall;

    /**
     * Comes from the "fromType" argument; 0 adds the default cooperation filter, and
     * HouseFilterMoreEvent is accepted only when its target equals this value.
     */
    private int mFromType;

    /**
     * Last successful location fix, null until one arrives; the nearby group is offered only once
     * it is set.
     */
    private BDLocation mBDLocation;

    /**
     * Replaced in onCreate by the localized no-limit text, which labels every first row and is
     * compared with city names.
     */
    private String NO_LIMIT = "";

    private static final String SEARCH_KEY = "keyWord";
    private static final String KEY_EXT = "ext";
    private BDLocationUtil mLocationUtil;

    /**
     * A non-zero "requestCode" argument means a search result arrived with the arguments; it turns
     * off the automatic first load and is replayed through notifyResult in onCreateView.
     */
    private int requestcode;
    /**
     * Optional "ext" argument, copied to request.stateFunction on keyword searches.
     */
    private String ext;
    /**
     * Set in onActivityResult and consumed in onResume, so a statistics event is sent once after
     * returning from another screen.
     */
    private boolean mFromBackForResult;
    private boolean mIsHistorry;
    /**
     * City id sent with every list request; it starts from saved preferences when there is no
     * keyword and is later changed by an area choice or a city event.
     */
    private String cityIdStr;

    /**
     * Factory that attaches the given arguments; onCreate reads fromType, from, requestCode,
     * keyWord and ext from them.
     */
    public static NewHouseListInfoFragment getInstance(Bundle args) {
        NewHouseListInfoFragment f = new NewHouseListInfoFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any filter bean is built, because getNoLimitFilterBean copies NO_LIMIT
        // by value.
        NO_LIMIT = getPluginResources().getString(R.string.newhouse_filter_no_limit);

        cityName = BaseSharedPreferences.getInstance().getCityCode().name;
        mCityHelper = new NewHouseListCityHelper();
        // With this fragment as listener, the fetched city list lands in cityList through end().
        mCityHelper.setListener(this);
        mCityHelper.getCityData();
        // Paired with logEndTime in the first list response.
        BootTimeUtil.logStartTime(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFromType = bundle.getInt("fromType");
            isFromMain = bundle.getBoolean("from");
            requestcode = bundle.getInt("requestCode");
            // The first load is left to notifyResult, which onCreateView calls with this code,
            // instead of the base class's automatic refresh.
            if (requestcode != 0) {
                mAutoRefreshFirstLoad = false;
            }
            keyWord = bundle.getString(SEARCH_KEY);
            ext = bundle.getString(KEY_EXT);
        }

        // A keyword search drops cooperation entries from the more filters and leaves cityIdStr
        // unset, so resblockCityId stays null until a city is chosen.
        if (StringUtil.isNotEmpty(keyWord)) {
            removeCooperationRequest();
        } else {
            cityIdStr = BaseSharedPreferences.getInstance().getCityCode().code;
        }
        // Location starts early so a fix may already exist when the area panel is first built and
        // the nearby group can be offered.
        if (mBDLocation == null) {
            if (mLocationUtil == null) {
                mLocationUtil = BDLocationUtil.newInstance(this);
            }
            mLocationUtil.start();
        }
        DigStatisticsManager.savePvEvent("newhouse");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parent = mPluginThemeWrappedInflater.inflate(R.layout.fragment_newhouse_list, container, false);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the view exists.
        EventBus.getDefault().register(this);

        // Runs before initCommonView so updateMoreFilterUI already sees the default cooperation
        // entry when it colors tab 4.
        if (StringUtil.isEmpty(keyWord)) {
            initCooperationData();
        }

        initViews(parent);
        initCommonView(parent);
        // Order matters: lv_room and lv_price are bound in initCommonView, and initRoomFilterView
        // and initAreaView attach adapters to them.
        initRoomFilterView();
        initAreaView(parent);
        // The request code is passed as both request and result code, so the arguments' query or
        // suggestion is applied as if returned from a search screen.
        if (requestcode != 0) {
            notifyResult(requestcode, requestcode, getArguments());
            dig();
        }
        // Keyword searches re-sync tab 4 and the request's more-filter fields with the list as
        // pruned in onCreate.
        if (StringUtil.isNotEmpty(keyWord)) {
            removeCoopearativeData();
        }

        return parent;
    }

    /**
     * Binds the tab row and the price and room panels; tab and button clicks go to onClick, list
     * item taps are handled by this fragment as listener.
     */
    private void initCommonView(View parent) {

        tv_filter_1 = (TextView) findViewById(parent, R.id.tv_filter_1);
        tv_filter_2 = (TextView) findViewById(parent, R.id.tv_filter_2);
        tv_filter_3 = (TextView) findViewById(parent, R.id.tv_filter_3);
        tv_filter_4 = (TextView) findViewById(parent, R.id.tv_filter_4);
        lyt_filter_all = (LinearLayout) findViewById(parent, R.id.lyt_filter_all);
        // The back button exists in the layout but is shown and wired only when the "from"
        // argument is true.
        if (isFromMain) {
            View btn_back = findViewById(parent, R.id.btn_back);
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(this);
        }
        lyt_filter_all.setOnClickListener(this);
        findViewById(parent, R.id.ll_filter_1).setOnClickListener(this);
        findViewById(parent, R.id.ll_filter_2).setOnClickListener(this);
        findViewById(parent, R.id.ll_filter_3).setOnClickListener(this);
        findViewById(parent, R.id.ll_filter_4).setOnClickListener(this);

        ll_panel_district = (LinearLayout) findViewById(parent, R.id.ll_panel_district);
        rl_panel_price = findViewById(parent, R.id.rl_panel_price);
        ll_panel_room = (LinearLayout) findViewById(parent, R.id.ll_panel_room);
        lv_price = (ListView) findViewById(parent, R.id.lv_price);
        lv_price.setOnItemClickListener(this);
        lv_room = (ListView) findViewById(parent, R.id.lv_room);
        lv_room.setOnItemClickListener(this);
        et_max_price = (EditText) findViewById(parent, R.id.et_max_price);
        et_min_price = (EditText) findViewById(parent, R.id.et_min_price);
        findViewById(parent, R.id.btn_sure).setOnClickListener(this);

        updateMoreFilterUI(moreFilterList);
    }

    /**
     * Only for fromType 0: pre-selects index 1 of the cooperation label and value arrays, which
     * must therefore hold at least two entries in matching order, and sets request.isCooperate to
     * that value.
     */
    private void initCooperationData() {
        if (mFromType == 0) {
            NewHouseFilterBean filterBean = new NewHouseFilterBean();
            filterBean.parentPosition = 4;
            String[] cooperation_types_arrays = LibConfig.getResources().getStringArray(R.array.cooperation_resblock_arrs);
            String[] cooperation_types_value = LibConfig.getResources().getStringArray(R.array.cooperation_resblock_params);
            filterBean.position = 1;
            filterBean.name = cooperation_types_arrays[1];
            filterBean.selected = 1;
            moreFilterList.add(filterBean);
            request.isCooperate = cooperation_types_value[1];
        }

    }

    /**
     * Re-applies moreFilterList to the tab color and to the request fields.
     */
    private void removeCoopearativeData() {
        updateMoreFilterUI(moreFilterList);
        setMoreFilterRequest();
    }

    /**
     * Uses the iterator's remove so entries can be dropped while walking the list without a
     * ConcurrentModificationException.
     */
    private void removeCooperationRequest() {
        Iterator<NewHouseFilterBean> iterator = moreFilterList.iterator();
        while (iterator.hasNext()) {
            NewHouseFilterBean filterBean = iterator.next();
            if (filterBean.parentPosition == 4) {
                iterator.remove();
            }
        }
    }


    /**
     * Creates the price adapter as well as the area adapters; lv_price must already be bound by
     * initCommonView.
     */
    private void initAreaView(View parent) {
        lv_group = (ListView) findViewById(parent, R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_area = (ListView) findViewById(parent, R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        lv_city = (ListView) findViewById(parent, R.id.lv_city);
        lv_city.setOnItemClickListener(this);

        priceAdapter = new NewHouseFilterAdapter(getPluginContext());
        rightAdapter = new NewHouseFilterAdapter(getPluginContext());
        middleAdapter = new NewHouseFilterAdapter(getPluginContext());
        cityAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_area.setAdapter(rightAdapter);
        lv_group.setAdapter(middleAdapter);
        lv_price.setAdapter(priceAdapter);
        lv_city.setAdapter(cityAdapter);
    }


    /**
     * Room options come from two static arrays of names and values; getFilterList pre-selects the
     * first row.
     */
    private void initRoomFilterView() {
        roomAdapter = new NewHouseFilterAdapter(getPluginContext());
        initFilterAdapter(roomAdapter, R.array.newhouse_houses_room, R.array.newhouse_houses_roomvalue);
        lv_room.setAdapter(roomAdapter);
    }

    /**
     * Builds the price rows as no-limit plus one per server range, positions offset by one; for
     * example ranges (0,300) and (300,500) become positions 1 and 2 after no-limit at 0, named by
     * getPriceString.
     */
    private void initPriceFilterView(List<NewHousePriceVo> datas) {
        List<NewHouseFilterBean> priceList = new ArrayList<>();
        priceList.add(getNoLimitFilterBean());
        for (int i = 0, len = datas.size(); i < len; i++) {
            NewHousePriceVo vo = datas.get(i);
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.position = i + 1;
            bean.minValue = "" + vo.minPrice;
            bean.maxValue = "" + vo.maxPrice;
            bean.name = getPriceString(bean.minValue, bean.maxValue);
            priceList.add(bean);
        }
        priceAdapter.setDatas(priceList);
        // 超过6项时限制列表高度为6项
        ViewGroup.LayoutParams layoutParams = lv_price.getLayoutParams();
        // With, say, nine rows the list is fixed at six item heights and scrolls; six or fewer
        // rows wrap their content.
        if (priceList.size() <= 6) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = LibConfig.getResources().getDimensionPixelOffset(R.dimen.filter_item_height) * 6;
        }
        lv_price.setLayoutParams(layoutParams);
        // Opens the panel right after the first fetch, so filter2Action's later taps only toggle
        // it.
        showFilterDialog(rl_panel_price);
    }

    /**
     * Rebuilds the middle and right columns for one city: no-limit first, then an area group if it
     * has districts, a subway group if it has subways, then nearby if a fix exists; a city named
     * NO_LIMIT gets only the no-limit row.
     */
    private void initAreaFilterView(NewHouseAreaSubwayVo vo) {
        middleListData.clear();
        rightListData.clear();
        middleListData.add(getNoLimitFilterBean());
        leftAdapterSelectIndex = 0;
        List<NewHouseFilterBean> middleListData2 = new ArrayList<>();
        middleListData2.add(getNoLimitFilterBean());
        rightListData.add(middleListData2);
        if (!NO_LIMIT.equals(vo.cityName)) {
            NewHouseFilterBean bean1 = new NewHouseFilterBean();
            bean1.name = getPluginResources().getString(R.string.newhouse_filter_area);
            // Taken before the add, so the area group sits at position 1.
            bean1.position = middleListData.size();
            if (!CollectionUtil.isEmpty(vo.districts)) {
                middleListData.add(bean1);
                List<NewHouseFilterBean> middleListData3 = new ArrayList<>();
                if (vo.districts != null && vo.districts.size() > 0) {
                    for (int i = 0, len = vo.districts.size(); i < len; i++) {
                        DistrictInfoVo bean = vo.districts.get(i);
                        NewHouseFilterBean iBean = new NewHouseFilterBean();
                        iBean.name = bean.name;
                        iBean.position = i;
                        iBean.value = bean.id;
                        // The first child of each group starts selected so switching to the group
                        // shows a highlighted row.
                        if (i == 0) {
                            iBean.selected = 1;
                        }
                        middleListData3.add(iBean);
                    }
                }
                if (!CollectionUtil.isEmpty(middleListData3)) {
                    rightListData.add(middleListData3);
                }
            }

            NewHouseFilterBean bean2 = new NewHouseFilterBean();
            bean2.name = getPluginResources().getString(R.string.newhouse_filter_subway);
            // Position 1 or 2 depending on whether the area group was added before it.
            bean2.position = middleListData.size();
            if (!CollectionUtil.isEmpty(vo.subways)) {
                middleListData.add(bean2);
                List<NewHouseFilterBean> middleListData4 = new ArrayList<>();
                if (vo.subways != null && vo.subways.size() > 0) {
                    for (int i = 0, len = vo.subways.size(); i < len; i++) {
                        NewHouseSubwayVo bean = vo.subways.get(i);
                        NewHouseFilterBean iBean = new NewHouseFilterBean();
                        iBean.name = bean.name;
                        iBean.position = i;
                        iBean.value = "" + bean.id;
                        if (i == 0) {
                            iBean.selected = 1;
                        }
                        middleListData4.add(iBean);
                    }
                }
                rightListData.add(middleListData4);
            }
            initNearByData(vo);
        }

        middleAdapter.setDatas(middleListData);
        // Group 0 is no-limit and is the selected one after a rebuild, so its single child is
        // shown on the right.
        rightAdapter.setDatas(rightListData.get(0));
    }

    /**
     * Without a fix it only starts location, so the nearby group appears on a later rebuild after
     * onReceiveLocation; with a fix it adds the group only when the distance list is not empty.
     */
    private void initNearByData(NewHouseAreaSubwayVo vo) {
        if (mBDLocation == null) {
            if (mLocationUtil == null) {
                mLocationUtil = BDLocationUtil.newInstance(this);
            }
            mLocationUtil.start();
        } else {
            NewHouseFilterBean bean3 = new NewHouseFilterBean();
            bean3.name = getPluginResources().getString(R.string.newhouse_filter_nearby);
            bean3.position = middleListData.size();
            if (middleListData.size() == 0) {
                bean3.selected = 1;
            }
            if (!CollectionUtil.isEmpty(getNearByFilterList(vo))) {
                rightListData.add(getNearByFilterList(vo));
                middleListData.add(bean3);
            }
        }
    }

    private void initFilterAdapter(NewHouseFilterAdapter adapter, int type, int valueType) {
        adapter.setDatas(getFilterList(type, valueType));
    }

    /**
     * valueType -1 means names only; otherwise the values array is indexed by the title index and
     * must be at least as long as titles.
     */
    private List<NewHouseFilterBean> getFilterList(int type, int valueType) {
        String[] titles = UIUtil.getStringArray(getPluginContext(), type);
        String[] values = null;
        if (valueType != -1) {
            values = UIUtil.getStringArray(getPluginContext(), valueType);
        }
        List<NewHouseFilterBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = titles[i];
            if (values != null) {
                bean.value = values[i];
            }
            bean.position = i;
            if (i == 0) {
                bean.selected = 1;
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * A pre-selected no-restrict row at position 0, then one row per server distance at positions
     * 1..n with its value as text; vo.distance must not be null.
     */
    private List<NewHouseFilterBean> getNearByFilterList(NewHouseAreaSubwayVo vo) {
        List<NewHouseFilterBean> list = new ArrayList<>();
        NewHouseFilterBean bean = new NewHouseFilterBean();
        bean.name = getPluginContext().getResources().getString(R.string.newhouse_more_no_restrict);
        bean.position = 0;
        bean.selected = 1;
        list.add(bean);
        for (int i = 0; i < vo.distance.size(); i++) {
            NewHouseFilterBean bean1 = new NewHouseFilterBean();
            bean1.name = vo.distance.get(i).text;
            bean1.value = "" + vo.distance.get(i).value;
            bean1.position = i + 1;
            list.add(bean1);
        }
        return list;
    }

    /**
     * Tab taps open their panels, the overlay closes them, back finishes the activity and the
     * confirm button applies a typed price range.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_filter_1) {
            filter1Action();
        } else if (id == R.id.ll_filter_2) {
            filter2Action();
        } else if (id == R.id.ll_filter_3) {
            filter3Action();
        } else if (id == R.id.ll_filter_4) {
            filter4Action();
        } else if (id == R.id.lyt_filter_all) {
            hideAllFilterDialog();
        } else if (id == R.id.btn_back) {
            getActivity().finish();
        } else if (id == R.id.btn_sure) {
            clickPriceBtnSure();
        }
    }

    /**
     * Clears the cached cities and swaps the helper's listener, so after this the fragment's own
     * end() no longer receives results; the picker opens only when more than one city exists.
     */
    private void gotoCity() {
        NewHouseListCityHelper.clear();
        mCityHelper.setListener(new IGetData<List<CityCodeBean>>() {
            @Override
            public void start() {
                mProgressBar.show();
            }

            @Override
            public void end(List<CityCodeBean> t, boolean success) {
                mProgressBar.dismiss();
                if (t != null) {
                    if (t.size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("city_info_code", cityIdStr);
                        bundle.putString("city_info_name", cityName);
                        IntentUtil.goToOthersInPlugin(getActivity(), NewHouseCitySelectActivity.class, bundle);
                    } else {
                        ToastUtil.toast(R.string.newhouse_only_one);
                    }
                } else {
                    ToastUtil.toast(R.string.newhouse_list_city_error);
                }
            }
        });
        mCityHelper.getCityData();
    }

    /**
     * Parses both values as int: a zero maximum uses the "max" format with the minimum, a zero
     * minimum uses the "min" format with the maximum, and when both are zero the "min" text wins;
     * "200","0" gives the max format of 200 and "200","300" the range format.
     */
    private String getPriceString(String lowPrice, String largePrice) {
        String priceString;
        if (Integer.valueOf(largePrice) == 0 || Integer.valueOf(lowPrice) == 0) {
            String sCalMaxPrice = null;
            String sCalMinPrice = null;
            if (Integer.valueOf(largePrice) == 0) {
                sCalMaxPrice = getPluginResources().getString(R.string.newhouse_max_calc_million_unit, "" + lowPrice);
            }
            if (Integer.valueOf(lowPrice) == 0) {
                sCalMinPrice = getPluginResources().getString(R.string.newhouse_min_calc_million_unit, "" + largePrice);
            }
            priceString = sCalMinPrice != null ? sCalMinPrice : sCalMaxPrice;
        } else {
            priceString = getPluginResources().getString(R.string.newhouse_calc_million_unit,"" + lowPrice, "" + largePrice);
        }
        return priceString;
    }


    /**
     * The keyboard is hidden before validation so it closes even when the input is rejected.
     */
    private void clickPriceBtnSure() {
        String sMinPrice = et_min_price.getText().toString().trim();
        String sMaxPrice = et_max_price.getText().toString().trim();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(et_min_price.getWindowToken(), 0);
        // Both fields emptied after a custom range was in use clears the price filter, re-selects
        // row 0, restores the default title and reloads.
        if (!TextUtils.isEmpty(sCustomMinPrice) && !TextUtils.isEmpty(sCustomMaxPrice)
                && StringUtil.isEmpty(sMinPrice) && StringUtil.isEmpty(sMaxPrice)) {// 清空最大最小值
            sCustomMinPrice = "";
            sCustomMaxPrice = "";
            request.maxPrice = null;
            request.minPrice = null;
            hideAllFilterDialog();
            onRefresh();
            priceAdapter.selectItemRefresh(0);
            initFilterTitleText(tv_filter_2, 0, getPluginResources().getString(R.string.newhouse_houses_price_filtertitle));
            return;
        }

        // Rejects a missing bound, a zero maximum, a maximum below the minimum or one above
        // 999999; for example min 100 and max 50 only shows a toast.
        if (StringUtil.isEmpty(sMinPrice) || StringUtil.isEmpty(sMaxPrice)
                || Long.valueOf(sMaxPrice) == 0 || Long.valueOf(sMaxPrice) < Long.valueOf(sMinPrice)
                || Long.valueOf(sMaxPrice) > Math.pow(POW_BASE_NUMBER, POW_INDEX) - 1) {
            ToastUtil.toast(R.string.newhouse_addcustomerprice_faile);
            return;
        }
        sCustomMinPrice = sMinPrice;
        sCustomMaxPrice = sMaxPrice;

        request.maxPrice = sCustomMaxPrice;
        request.minPrice = sCustomMinPrice;

        // -1 clears the preset highlight, since the typed range replaces any preset row.
        priceAdapter.selectItemRefresh(-1);
        hideAllFilterDialog();
        // getCount() + 1 is never 0, so the tab gets the highlight color for the custom range.
        initFilterTitleText(tv_filter_2, priceAdapter.getCount() + 1, getPriceString(sCustomMinPrice, sCustomMaxPrice));
        onRefresh();
    }

    private void hideAllFilterDialog() {
        ll_panel_district.setVisibility(View.GONE);
        rl_panel_price.setVisibility(View.GONE);
        ll_panel_room.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    /**
     * Once the city list is loaded the tab only toggles its panel; before that it fetches the
     * data, and the callback opens the panel.
     */
    protected void filter1Action() {
        if (cityAdapter.getDatas() != null && cityAdapter.getDatas().size() > 0) {
            showFilterDialog(ll_panel_district);
        } else {
            hideAllFilterDialog();
            getAllFilterData();
        }
    }

    /**
     * notifyDataSetChanged redraws selection flags that clickPriceBtnSure or a row tap may have
     * changed while the panel was closed.
     */
    protected void filter2Action() {
        if (priceAdapter.getDatas() != null && priceAdapter.getDatas().size() > 0) {
            showFilterDialog(rl_panel_price);
            priceAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterPriceData();
        }
    }

    protected void filter3Action() {
        showFilterDialog(ll_panel_room);
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the current more-filter selections; the result comes back as a HouseFilterMoreEvent
     * whose target is mFromType.
     */
    protected void filter4Action() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) moreFilterList);
        bundle.putInt("fromType", mFromType);
        IntentUtil.goToOthersInPlugin(getActivity(), HouseFilterMoreActivity.class, bundle);
    }


    /**
     * Tapping the tab of the panel already shown closes it; any other panel closes first, so at
     * most one is open at a time.
     */
    protected void showFilterDialog(View panelLayout) {
        if (panelLayout.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            panelLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(getPluginContext());
    }

    /**
     * Page size is 20, so page index 2 asks for offset 40; a keyword search forces query, drops
     * isCooperate and takes stateFunction from ext.
     */
    @Override
    protected void getDatas() {
        if (getActivity() == null) {
            return;
        }

        request.limit = 20;
        request.offset = 20 * getPageIndex();
        request.resblockCityId = cityIdStr;


        if (!StringUtil.isEmpty(keyWord)) {
            request.query = keyWord;
            request.isCooperate = null;
            if (!TextUtils.isEmpty(ext)) {
                request.stateFunction = ext;
            } else {
                request.stateFunction = null;
            }
        }

        // The previous page request is cancelled so a late response cannot overwrite the newer
        // one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(HouseApi.class).getSearchHousesList(RequestMapGenerateUtil.getBodyParams(request));
        mListCall.enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> response) {
                if (getActivity() == null) {
                    return;
                }

                BootTimeUtil.logEndTime(NewHouseListInfoFragment.this);
                View view = NewHouseHttpMsgNoticeUtils.initListNoDataView(response);
                if (view != null) {
                    defultNoDataView = view;
                }
                // Total pages are reset first, so a null or empty response leaves paging at zero
                // while setDatas still receives an empty list.
                setTotalPages(0);
                List<NewhousesItem> datas = new ArrayList<>();
                if (response != null && response.data != null && response.data.voList != null) {
                    setTotalPages(getTotalPages(response.data.total));
                    datas.addAll(response.data.voList);
                    // The result count is toasted only on the first page and while the fragment is
                    // visible.
                    if (getPageIndex() == 0 && !isHidden()) {
                        ToastUtil.toast(getPluginResources().getString(R.string.newhouse_house_notice, "" + response.data.total));
                    }
                }
                setDatas(datas);
            }
        });
    }

    /**
     * Checks the network before showing progress, so an offline tap shows only a toast; errno 0 is
     * the success code.
     */
    private void getFilterPriceData() {
        if (!NetworkUtil.isConnected(getPluginContext().getApplicationContext())) {
            ToastUtil.toast(R.string.newhouse_no_net);
            return;
        }
        mProgressBar.show();

        if (mFilterPriceCall != null) {
            mFilterPriceCall.cancel();
        }
        mFilterPriceCall = ApiClient.create(HouseApi.class).getHousePriceFilter(cityIdStr);
        mFilterPriceCall.enqueue(new SimpleCallback<Result<ListVo<NewHousePriceVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHousePriceVo>>> call, Result<ListVo<NewHousePriceVo>> response) {
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null && response.data.voList != null) {
                            initPriceFilterView(response.data.voList);
                        } else {
                            ToastUtil.toast(R.string.something_wrong);
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } else {
                    ToastUtil.toast(R.string.something_wrong);
                }
            }
        });
    }


    /**
     * Location is restarted even when offline so a fix may exist by the next attempt.
     */
    private void getAllFilterData() {

        if (mBDLocation == null) {
            if (mLocationUtil == null) {
                mLocationUtil = BDLocationUtil.newInstance(this);
            }
            mLocationUtil.start();
        }
        if (!NetworkUtil.isConnected(getPluginContext().getApplicationContext())) {
            ToastUtil.toast(R.string.newhouse_no_net);
            return;
        }

        mProgressBar.show();
        if (mFilterAllAera != null) {
            mFilterAllAera.cancel();
        }
        mFilterAllAera = ApiClient.create(HouseApi.class).getNewHouseFilter();
        mFilterAllAera.enqueue(new SimpleCallback<Result<ListVo<NewHouseAreaSubwayVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> call, Result<ListVo<NewHouseAreaSubwayVo>> response) {
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null) {
                            // The area columns are built before the list is stored; later city
                            // taps rebuild from aeraFilterList.
                            initAllAreaFilter(response.data.voList);
                            aeraFilterList = response.data.voList;
                        } else {
                            ToastUtil.toast(R.string.something_wrong);
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } else {
                    ToastUtil.toast(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Fills the city column and picks the default city: index 1 when there is no keyword and more
     * than one entry, otherwise index 0; for three cities and no keyword the second one is shown
     * and its area columns are built.
     */
    private void initAllAreaFilter(List<NewHouseAreaSubwayVo> voList) {
        filterList = new ArrayList<>();

        for (int i = 0; i < voList.size(); i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            if (!TextUtils.isEmpty(keyWord)) {
                if (i == 0) {
                    bean.selected = 1;
                }
            } else {
                if (i == 1) {
                    bean.selected = 1;
                }
            }
            bean.name = voList.get(i).cityName;
            bean.value = voList.get(i).cityId;
            bean.position = i;
            filterList.add(bean);
        }
        // 与默认展示的城市保持一致
        citySelectIndex = (TextUtils.isEmpty(keyWord) && voList.size() > 1) ? 1 : 0;
        cityAdapter.setDatas(filterList);
        lv_city.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(keyWord)) {
            initAreaFilterView(voList.get(0));
        } else {
            if (voList.size() > 1) {
                initAreaFilterView(voList.get(1));
            } else {
                initAreaFilterView(voList.get(0));
            }
        }
        showFilterDialog(ll_panel_district);
    }

    /**
     * Suggestion and history flags are reported once and cleared; price is sent as min-max, e.g.
     * "100-300", along with area, room, type and sort.
     */
    private Map<String, Object> buildDigActions() {
        DigActionParams.Builder params = new DigActionParams.Builder();

        if (mIsSug) {
            params.put("is_suggestion", 1).put("home_tab", "newh");
            mIsSug = false;
        }

        if (mIsHistorry) {
            params.put("is_history", 1);
            mIsHistorry = false;
        }

        params.put("area", request.area).put("price", request.minPrice + "-" + request.maxPrice).put("room", request.room).put("type", "" + request.type).put("sort", request.sort);
        return params.build();
    }

    private void dig() {
        DigStatisticsManager.savePvEventWithAction("home", buildDigActions());
    }

    /**
     * Cancels every in-flight call and stops location before the base class tears down the view,
     * so no callback touches views after this.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
        if (mFilterPriceCall != null) {
            mFilterPriceCall.cancel();
        }
        if (mFilterAllAera != null) {
            mFilterAllAera.cancel();
        }
        mCityHelper.clear();
        super.onDestroyView();
    }

    /**
     * A new bean each time, because each list changes its own selected flags.
     */
    private NewHouseFilterBean getNoLimitFilterBean() {
        NewHouseFilterBean bean = new NewHouseFilterBean();
        bean.position = 0;
        bean.name = NO_LIMIT;
        bean.selected = 1;
        return bean;
    }

    /**
     * Dispatches by the id of the list that was tapped: group, city, area child, price, room, or
     * the result list.
     */
    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // Already-selected groups are ignored; otherwise the group's children are shown, and the
        // first child is selected if none is.
        if (parent.getId() == R.id.lv_group) {// 分组列(区域、地铁、附近)
            NewHouseFilterBean bean = middleAdapter.getItem(position);
            if (bean.selected != 1) {
                leftAdapterSelectIndex = position;
                middleAdapter.selectItemRefresh(position);
                List<NewHouseFilterBean> childList = rightListData.get(position);

                if (CollectionUtil.isNotEmpty(childList)) {
                    boolean isSelected = false;
                    for (int i = 0, size = childList.size(); i < size; i++) {
                        if (childList.get(i).selected == 1) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        childList.get(0).selected = 1;
                    }
                }
                rightAdapter.setDatas(childList);
            }
        } else if (parent.getId() == R.id.lv_city) {
            NewHouseFilterBean bean = cityAdapter.getItem(position);
            if (bean.selected != 1) {
                if (position == 0 && bean.name.equals(getPluginResources().getString(R.string.newhouse_more_no_restrict))) {
                    leftAdapterSelectIndex = 0;
                }
                citySelectIndex = position;
                cityAdapter.selectItemRefresh(position);
                if (aeraFilterList != null && aeraFilterList.get(position) != null) {
                    initAreaFilterView(aeraFilterList.get(position));
                }
            }
        } else if (parent.getId() == R.id.lv_area) {// 最后一列(区域、站点、距离)
            NewHouseFilterBean bean = rightAdapter.getItem(position);
            middleAdapterSelectIndex = position;
            rightAdapter.selectItemRefresh(position);
            for (int i = 0, size = middleListData.size(); i < size; i++) {
                if (i != leftAdapterSelectIndex) { // 已选的左列不用重置
                    resetFilterState(rightListData.get(i), -1);
                }
            }
            // For the no-limit child the title is taken from the city rows in order: a selected
            // row writes its name unless it equals the literal no-limit text, an unselected row
            // writes the default district title, so the last row decides.
            if (position == 0) {
                for (NewHouseFilterBean b : filterList) {
                    if (b.selected == 1) {
                        if (!"不限".equals(b.name)) {
                            initFilterTitleText(tv_filter_1, b.position, b.name);
                        }
                    } else {
                        initFilterTitleText(tv_filter_1, position, getPluginResources().getString(R.string.newhouse_houses_district_filtertitle));
                    }
                }
            } else {
                initFilterTitleText(tv_filter_1, position, bean.name);
            }

            String leftSelect = middleListData.get(leftAdapterSelectIndex).name;
            request.area = null;
            request.subway = null;
            request.distance = null;
            request.latitude = null;
            request.longitude = null;
            if (leftSelect.equals(getPluginResources().getString(R.string.newhouse_filter_area))) {
                request.area = bean.value;
            } else if (leftSelect.equals(getPluginResources().getString(R.string.newhouse_filter_subway))) {
                request.subway = bean.value;
            } else if (leftSelect.equals(getPluginResources().getString(R.string.newhouse_filter_nearby))) {
                request.distance = bean.value;
                // Coordinates come from mBDLocation, which is set whenever the nearby group
                // exists.
                if (!TextUtils.isEmpty(request.distance)) {
                    request.longitude = "" + mBDLocation.getLongitude();
                    request.latitude = "" + mBDLocation.getLatitude();
                }
            }
            // The city column choice reaches the request only here, when a child is tapped.
            request.resblockCityId = filterList.get(citySelectIndex).value;
            cityIdStr = filterList.get(citySelectIndex).value;
            onRefresh();
            dig();
            hideAllFilterDialog();
        } else if (parent.getId() == R.id.lv_price) {// 价格
            NewHouseFilterBean bean = priceAdapter.getItem(position);
            sCustomMinPrice = null;
            sCustomMaxPrice = null;
            et_max_price.setText("");
            et_min_price.setText("");

            if (bean.selected == 0) {
                priceAdapter.selectItemRefresh(position);
                if (position == 0) {
                    initFilterTitleText(tv_filter_2, position, getPluginResources().getString(R.string.newhouse_houses_price_filtertitle));
                } else {
                    initFilterTitleText(tv_filter_2, position, bean.name);
                }
                request.minPrice = bean.minValue;
                request.maxPrice = bean.maxValue;
                onRefresh();
                dig();
            }
            hideAllFilterDialog();
        } else if (parent.getId() == R.id.lv_room) {// 居室
            NewHouseFilterBean bean = roomAdapter.getItem(position);
            if (bean.selected == 0) {
                roomAdapter.selectItemRefresh(position);
                if (position == 0) {
                    initFilterTitleText(tv_filter_3, position, getPluginResources().getString(R.string.newhouse_houses_room_filtertitle));
                } else {
                    initFilterTitleText(tv_filter_3, position, bean.name);
                }
                request.room = bean.value;
                onRefresh();
                dig();
            }
            hideAllFilterDialog();
        } else if (parent.getId() == R.id.list) {
            if (position < getItems().size()) {
                BusUtil.goToHouseDetail(getActivity(), getItems().get(position).projectId);
            }
        }
    }

    /**
     * Position 0 means default, shown in the plain color; any other position uses the theme's
     * highlight color.
     */
    private void initFilterTitleText(TextView textView, int position, String title) {
        if (position == 0) {
            textView.setText(title);
            textView.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
        } else {
            textView.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
            textView.setText(title);
        }
    }

    /**
     * Marks only selectPosition as selected; -1 clears the whole list.
     */
    private void resetFilterState(List<NewHouseFilterBean> list, int selectPosition) {
        for (int i = 0; i < list.size(); i++) {
            if (i == selectPosition) {
                list.get(i).selected = 1;
            } else {
                list.get(i).selected = 0;
            }
        }
    }

    /**
     * Events for another fromType are ignored; a match replaces the selections, recolors tab 4,
     * rebuilds the request fields and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(HouseFilterMoreEvent event) {
        if (event == null) {
            return;
        }
        if (event.target == mFromType) {
            moreFilterList = event.list;
            updateMoreFilterUI(moreFilterList);
            setMoreFilterRequest();
            onRefresh();
        }
    }

    /**
     * Tab 4 uses the highlight color when any more-filter is set, otherwise the default color.
     */
    private void updateMoreFilterUI(List<NewHouseFilterBean> list) {
        if (list != null && list.size() > 0) {
            tv_filter_4.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
        } else {
            tv_filter_4.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
        }
    }

    /**
     * Sends the statistics event deferred by onActivityResult once the screen is back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFromBackForResult) { // 从其他页面返回时上报埋点
            dig();
            mFromBackForResult = false;
        }
    }

    /**
     * The query code sets a plain query and clears stateFunction; the suggestion code marks mIsSug
     * and takes text and buildType, reloading only when the suggestion is present. data must not
     * be null for either code.
     */
    public void notifyResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_HOUSE_CODE) {
            String query = data.getString("query");
            request.query = query;
            request.stateFunction = null;
            onRefresh();
        } else if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSUG_CODE) {
            mIsSug = true;
            NewHousesSugItem sug = (NewHousesSugItem) data.getSerializable("data");
            request.stateFunction = null;
            if (sug != null) {
                request.query = sug.text;
                request.stateFunction = sug.buildType;
                onRefresh();
            }
        }
    }

    /**
     * Resets every more-filter field first; isCooperate defaults to "2" even with no selections.
     * parentPosition 0 values are comma-joined (e.g. "3" then "7" give "3,7"), 3 maps "0" to desc
     * and "1" to asc, and for 1, 2, 4 and 5 the last entry of a group wins.
     */
    private void setMoreFilterRequest() {
        request.stateFunction = null;
        request.specialCharact = null;
        request.soldState = null;
        request.sort = null;
        request.is_special = null;
        request.isCooperate = "2";
        if (moreFilterList == null || moreFilterList.size() == 0) {
            return;
        }

        StringBuilder spiecialCharact = null;
        String isCooperate = "2";
        String buildType = null;
        String soldState = null;
        String isq = null;
        for (NewHouseFilterBean bean : moreFilterList) {
            switch (bean.parentPosition) {
                case 0: {
                    if (spiecialCharact == null) {
                        spiecialCharact = new StringBuilder(bean.value);
                    } else {
                        spiecialCharact.append(",").append(bean.value);
                    }
                    break;
                }
                case 1: {
                    buildType = bean.value;
                    request.stateFunction = buildType;
                    break;
                }
                case 2: {
                    soldState = bean.value;
                    request.soldState = soldState;
                    break;
                }
                case 3: {
                    String value = bean.value;
                    if ("0".equals(value)) {
                        request.sort = "desc";
                    } else if ("1".equals(value)) {
                        request.sort = "asc";
                    }
                    break;
                }
                case 4: {
                    isCooperate = bean.value;
                    request.isCooperate = isCooperate;
                    break;
                }
                case 5: {
                    isq = bean.value;
                    request.is_special = isq;
                    break;
                }
            }
        }
        if (spiecialCharact != null) {
            request.specialCharact = spiecialCharact.toString();
        }
    }

    /**
     * Marks the return for onResume's statistics and forwards four result codes; notifyResult acts
     * only on the query and suggestion codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        mFromBackForResult = true;
        if (ConstantUtil.NEWHOUSE_RESULT_QUERYFILTER_HOUSE_CODE == resultCode
                || ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_HOUSE_CODE == resultCode
                || ConstantUtil.NEWHOUSE_RESULT_QUERYSUG_CODE == resultCode
                || resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            notifyResult(requestCode, resultCode, data);
        }
    }

    /**
     * A city with an empty name only updates cityIdStr and cityName; otherwise all filters are
     * dropped with a new request, the tabs return to default, and the price list is cleared so
     * filter2Action fetches prices again for the new city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelectEvent(CitySelectEvent event) {
        cityIdStr = event.mCityCodeBean.code;
        cityName = event.mCityCodeBean.name;
        if (!StringUtil.isEmpty(cityName)) {
            request = new NewHouseSearchRequest();
            request.query = null;
            initFilterTitleText(tv_filter_1, 0, getPluginResources().getString(R.string.newhouse_houses_district_filtertitle));
            initFilterTitleText(tv_filter_2, 0, getPluginResources().getString(R.string.newhouse_houses_price_filtertitle));
            initFilterTitleText(tv_filter_3, 0, getPluginResources().getString(R.string.newhouse_houses_room_filtertitle));
            tv_filter_4.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
            middleAdapter.setDatas(null);
            priceAdapter.setDatas(null);
            hideAllFilterDialog();
            onRefresh();
        }
    }


    /**
     * The cast holds because getAdapter always supplies a NewHousesListAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVrMark(CloseVrMarkEvent event) {
        if (mAdapter != null) {
            ((NewHousesListAdapter) mAdapter).closeVrMark();
        }
    }


    /**
     * No progress is shown for the city fetch started in onCreate.
     */
    @Override
    public void start() {

    }

    /**
     * Stores whatever list arrives, null included, while this fragment is still the helper's
     * listener.
     */
    @Override
    public void end(List<CityCodeBean> t, boolean success) {
        this.cityList = t;
    }

    /**
     * Only successful fixes are kept; a failed one leaves any earlier fix in place.
     */
    @Override
    public void onReceiveLocation(BDLocation location, boolean success) {
        if (success) {
            mBDLocation = location;
        }
    }

    @Override
    public void onLocationStart() {
    }
}
