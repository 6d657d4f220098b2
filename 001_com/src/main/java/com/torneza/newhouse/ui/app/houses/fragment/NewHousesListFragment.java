/*
 * Shows a paged list of new-house projects under a search box and a bar of four filters: district,
 * subway or nearby; price; room type; and more filters. Every filter pick, custom price, search
 * result or more-filter result writes into the one shared NewHouseSearchRequest and ends in
 * onRefresh. getDatas restarts loader 0 with the current page index, onCreateLoader sets limit and
 * offset on that same request before it runs the search in the background, and loadFinished hands
 * the items and page count to the base list. Price and area options are fetched by async tasks
 * when their panel is opened while still empty, and those tasks open the panel once data arrives.
 * Results from the search and more-filter screens come back through notifyResult.
 */
package com.torneza.newhouse.ui.app.houses.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.DistrictInfoVo;
import com.torneza.newhouse.model.bean.NewHouseAreaSubwayVo;
import com.torneza.newhouse.model.bean.NewHouseFilterBean;
import com.torneza.newhouse.model.bean.NewHousePriceVo;
import com.torneza.newhouse.model.bean.NewHouseSubwayVo;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.newhouse.model.request.NewHouseSearchRequest;
import com.torneza.newhouse.model.response.NewHouseAreaFilterResponse;
import com.torneza.newhouse.model.response.NewHousePriceFilterResponse;
import com.torneza.newhouse.model.response.NewHousesListResponse;
import com.torneza.newhouse.ui.adapter.NewHouseFilterAdapter;
import com.torneza.newhouse.ui.adapter.NewHousesListAdapter;
import com.torneza.newhouse.ui.app.houses.NewHouseDetailActivity;
import com.torneza.newhouse.ui.app.houses.NewHouseHousesFilterMoreActivity;
import com.torneza.newhouse.ui.app.houses.NewHouseHousesSugActivity;
import com.torneza.newhouse.ui.app.newreport.ReportHistoryListActivity;
import com.torneza.newhouse.ui.base.BaseListFragment;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.utils.NewHouseLocationUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list shows NewhousesItem rows built from NewHousesListResponse pages; the fragment also
 * handles every click and item click for its filter bar.
 */
public class NewHousesListFragment extends BaseListFragment<NewhousesItem, NewHousesListResponse> implements IFragmentNotifyResult, View.OnClickListener {

    /**
     * Read from the "from" argument; when true, the back button is shown and finishes the host
     * activity.
     */
    private boolean isFromMain;// 是否是主程序进入

    /**
     * Inflated on the first onCreateView and reused on later calls, so view state and filter lists
     * survive the view being recreated.
     */
    private View contentView;

    /**
     * Filter tab titles: 1 for district/subway/nearby, 2 for price, 3 for room, 4 for more; each
     * turns green when a non-default choice is active.
     */
    private TextView tv_filter_4;
    private TextView tv_filter_3;
    private TextView tv_filter_2;
    private TextView tv_filter_1;

    /**
     * Drop-down panels under the tabs; showFilterDialog keeps at most one of them visible at a
     * time.
     */
    private LinearLayout ll_panel_district;
    private RelativeLayout rl_panel_price;
    private LinearLayout ll_panel_room;

    /**
     * Overlay shown behind an open panel; tapping it hides every panel.
     */
    private LinearLayout lyt_filter_all;

    private ListView lv_price;
    private ListView lv_room;

    // 价格筛选手动输入参数
    private String sCustomMaxPrice;
    /**
     * Together with sCustomMaxPrice, holds the last accepted hand-typed price range; both are
     * cleared when a preset price row is tapped.
     */
    private String sCustomMinPrice;

    /**
     * lv_group is the left column of filter groups and lv_area the column with the options of the
     * group picked on the left.
     */
    private ListView lv_area;
    private ListView lv_group;

    private NewHouseFilterAdapter priceAdapter;
    private NewHouseFilterAdapter roomAdapter;

    /**
     * leftAdapter lists the groups, middleAdapter the options of the selected group.
     */
    private NewHouseFilterAdapter leftAdapter;
    private NewHouseFilterAdapter middleAdapter;

    /**
     * Selections returned by the more-filter screen; sent back to that screen as "data" each time
     * it is opened, and null until the first result.
     */
    private List<NewHouseFilterBean> moreFilterList;

    /**
     * Created at most once, when a district click finds no known location, and released in
     * onDestroy.
     */
    private NewHouseLocationUtils locationUtils;

    /**
     * Shown while filter options are fetched and dismissed in each task's result callback.
     */
    private MyProgressBar mProgressBar;

    private MyTextView tv_search;

    /**
     * Both tasks are kept only so onDestroy can cancel them.
     */
    private BaseAsyncTask<NewHouseAreaFilterResponse> getFilterAreaTask;

    private BaseAsyncTask<NewHousePriceFilterResponse> getFilterPriceTask;

    private EditText et_max_price;

    private EditText et_min_price;

    private Toast noticeToast;

    private ImageView btn_clear;

    private View rl_listview;

    /**
     * The "requestCode" argument; when non-zero, onCreateView replays the arguments through
     * notifyResult.
     */
    private int requestcode;

    /**
     * Index i of leftListData is a group whose options are middleListData.get(i);
     * initAreaFilterView and initNearByData always add to both lists together so the indices stay
     * aligned.
     */
    private List<NewHouseFilterBean> leftListData = new ArrayList<>();
    private List<List<NewHouseFilterBean>> middleListData = new ArrayList<>();
    /**
     * Index of the group currently shown on the left, starting at 0; it picks which request field
     * an option fills and which groups are left alone when others are reset.
     */
    private int leftAdapterSelectIndex;
    private int middleAdapterSelectIndex;
    /**
     * The single search request every filter writes into; the loader reads it when the background
     * load runs, not when it is created.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();

    /**
     * Only "from" is stored, so requestcode stays 0 and no result is replayed on view creation.
     */
    public static NewHousesListFragment getInstance(boolean isFromMain) {
        NewHousesListFragment fragment = new NewHousesListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from", isFromMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getBoolean and getInt give false and 0 when a key is absent.
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromMain = bundle.getBoolean("from");
            requestcode = bundle.getInt("requestCode");
        }
    }

    /**
     * The whole bundle becomes the arguments, so it may carry "from", "requestCode" and the
     * "query" or "data" extras that notifyResult reads for that code.
     */
    public static NewHousesListFragment getInstance(Bundle mBundle) {
        NewHousesListFragment fragment = new NewHousesListFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载一次，后面复用
        if (contentView == null) {
            // Order matters: initCommonView finds lv_price and lv_room, which initRoomFilterView
            // and initAreaView then give adapters.
            contentView = inflater.inflate(R.layout.fragment_newhouse_houseslist, container, false);
            initViews(contentView);
            initCommonView(contentView);
            initRoomFilterView();
            initAreaView(contentView);

        } else {
            // A reused view still attached to its old container must be detached before it is
            // returned, since a view can have only one parent.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        // Registration runs on every onCreateView, so the host activity can route result codes to
        // notifyResult.
        if (getActivity() instanceof ISetFragmentNotifyListner) {
            ((ISetFragmentNotifyListner) getActivity()).setNotifyListner(this);
        }
        // requestcode is passed as both request and result code, so it only has an effect when it
        // equals one of the result codes notifyResult checks.
        if (requestcode != 0) {
            notifyResult(requestcode, requestcode, getArguments());
        }
        return contentView;
    }

    /**
     * Binds the tabs, panels, search box, clear button and custom price inputs; clicks go to
     * onClick and list item clicks to onItemClick.
     */
    private void initCommonView(View contentView) {

        tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
        tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
        tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
        tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);

        lyt_filter_all = (LinearLayout) findViewById(contentView, R.id.lyt_filter_all);

        // 从主程序进入时显示返回按钮
        if (isFromMain) {
            View backView = findViewById(contentView, R.id.btn_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        }

        lyt_filter_all.setOnClickListener(this);
        findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
        findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
        findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
        findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
        findViewById(contentView, R.id.rl_search).setOnClickListener(this);

        ll_panel_district = (LinearLayout) findViewById(contentView, R.id.ll_panel_district);
        rl_panel_price = (RelativeLayout) findViewById(contentView, R.id.rl_panel_price);
        ll_panel_room = (LinearLayout) findViewById(contentView, R.id.ll_panel_room);
        lv_price = (ListView) findViewById(contentView, R.id.lv_price);
        lv_price.setOnItemClickListener(this);
        lv_room = (ListView) findViewById(contentView, R.id.lv_room);
        lv_room.setOnItemClickListener(this);
        tv_search = (MyTextView) findViewById(contentView, R.id.tv_search);
        btn_clear = (ImageView) findViewById(contentView, R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        initStatusBar(contentView);
        et_max_price = (EditText) findViewById(contentView, R.id.et_max_price);
        et_min_price = (EditText) findViewById(contentView, R.id.et_min_price);
        findViewById(contentView, R.id.btn_sure).setOnClickListener(this);
    }

    /**
     * Pushes the results list down below a 44 dp plus 68 dp band; on KitKat and newer inside
     * MainActivity, a spacer of status-bar height is added and the margin grows by the same
     * height, e.g. density 3.0 and a 72 px status bar give 336 + 72 = 408 px.
     */
    private void initStatusBar(View view) {
        rl_listview = findViewById(view, R.id.rl_listview);
        // The cast requires rl_listview to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams rlListParams = (FrameLayout.LayoutParams) rl_listview.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() instanceof MainActivity) {
            View status_bar = view.findViewById(R.id.iv_status_bar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight());
            status_bar.setLayoutParams(params);
            rlListParams.setMargins(0, DensityUtil.dip2px(getContext(), 44 + 68) + UIUtils.getStatusBarHeight(), 0, 0);
        } else {
            rlListParams.setMargins(0, DensityUtil.dip2px(getContext(), 44 + 68), 0, 0);
        }
    }

    /**
     * 区域
     */
    private void initAreaView(View contentView) {
        lv_group = (ListView) findViewById(contentView, R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_area = (ListView) findViewById(contentView, R.id.lv_area);
        lv_area.setOnItemClickListener(this);

        priceAdapter = new NewHouseFilterAdapter(getContext());
        middleAdapter = new NewHouseFilterAdapter(getContext());
        leftAdapter = new NewHouseFilterAdapter(getContext());
        lv_area.setAdapter(middleAdapter);
        lv_group.setAdapter(leftAdapter);
        lv_price.setAdapter(priceAdapter);

    }

    /**
     * Room options come from two parallel string arrays, names and values, with the first row
     * selected.
     */
    private void initRoomFilterView() {
        roomAdapter = new NewHouseFilterAdapter(getContext());
        initFilterAdapter(roomAdapter, R.array.newhouse_houses_room, R.array.newhouse_houses_roomvalue);
        lv_room.setAdapter(roomAdapter);
    }

    /**
     * 价格筛选填充数据
     */
    private void initPriceFilterView(List<NewHousePriceVo> vo) {
        List<NewHouseFilterBean> filters = new ArrayList<>();
        filters.add(getNoLimitFilterBean());

        int size = vo.size();
        for (int i = 0; i < size; i++) {
            NewHousePriceVo priceVo = vo.get(i);
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.position = i + 1;
            // Prices are kept as strings because the request and getPriceString both take strings.
            bean.minValue = priceVo.minPrice + "";
            bean.maxValue = priceVo.maxPrice + "";
            bean.name = getPriceString(bean.minValue, bean.maxValue);
            filters.add(bean);
        }
        priceAdapter.setDatas(filters);

        showFilterDialog(rl_panel_price);
    }

    /**
     * 区域筛选填充数据
     */
    private void initAreaFilterView(NewHouseAreaSubwayVo vo) {
        // Both lists are cleared together so their indices keep matching.
        leftListData.clear();
        middleListData.clear();
        // 区域
        if (vo.districts != null && vo.districts.size() > 0) {
            NewHouseFilterBean areaGroup = new NewHouseFilterBean();
            areaGroup.name = getString(R.string.newhouse_filter_area);
            areaGroup.selected = 1;
            areaGroup.position = 0;
            leftListData.add(areaGroup);

            List<NewHouseFilterBean> areaMiddles = new ArrayList<>();
            areaMiddles.add(getNoLimitFilterBean());

            int districtInfoSize = vo.districts.size();
            for (int i = 0; i < districtInfoSize; i++) {
                DistrictInfoVo info = vo.districts.get(i);
                NewHouseFilterBean middle = new NewHouseFilterBean();
                middle.name = info.name;
                middle.position = i + 1;
                middle.value = info.id + "";
                areaMiddles.add(middle);
            }
            middleListData.add(areaMiddles);

            leftAdapter.setDatas(leftListData);
            // Shows the district options at once; the same list is set again after all groups are
            // built.
            middleAdapter.setDatas(middleListData.get(0));
        }
        // 地铁
        if (vo.subways != null && vo.subways.size() > 0) {
            NewHouseFilterBean subwayGroup = new NewHouseFilterBean();
            subwayGroup.name = getString(R.string.newhouse_filter_subway);
            // Subway is the selected group only when no district group was added before it.
            if (leftListData.size() == 0) {
                subwayGroup.selected = 1;
                subwayGroup.position = 0;
            } else {
                subwayGroup.position = 1;
            }
            leftListData.add(subwayGroup);

            List<NewHouseFilterBean> subwayMiddles = new ArrayList<>();
            int subwayVoSize = vo.subways.size();

            subwayMiddles.add(getNoLimitFilterBean());
            for (int i = 0; i < subwayVoSize; i++) {
                NewHouseSubwayVo info = vo.subways.get(i);
                NewHouseFilterBean middle = new NewHouseFilterBean();
                middle.name = info.name;
                middle.position = i + 1;
                middle.value = info.id + "";
                subwayMiddles.add(middle);
            }
            middleListData.add(subwayMiddles);
        }

        // Appends the nearby group when a location is known, or starts locating otherwise.
        initNearByData();

        leftAdapter.setDatas(leftListData);
        // Without districts, subways or a location there are no groups, and get(0) is skipped.
        if (middleListData.size() > 0) {
            middleAdapter.setDatas(middleListData.get(0));
        }
        leftAdapter.notifyDataSetChanged();
        showFilterDialog(ll_panel_district);

    }

    /**
     * Adds the nearby group only once a location is known; without one it starts locating, so a
     * later tap on the district tab, which calls this again, can add the group.
     */
    private void initNearByData() {
        if (MyApplication.getInstance().getLocation() == null) {
            if (locationUtils == null) {
                locationUtils = new NewHouseLocationUtils();
                locationUtils.initLocation(getContext());
            }
        } else {
            // 已定位成功
            if (leftListData.size() == 0 || !leftListData.get(leftListData.size() - 1).name.equals(getString(R.string.newhouse_filter_nearby))) {
                NewHouseFilterBean nearByGroup = new NewHouseFilterBean();
                nearByGroup.name = getString(R.string.newhouse_filter_nearby);
                // Its position equals its index, and it is selected only when it is the only
                // group.
                nearByGroup.position = leftListData.size();
                if (leftListData.size() == 0) {
                    nearByGroup.selected = 1;
                }
                middleListData.add(getFilterList(R.array.newhouse_houses_nearby, R.array.newhouse_houses_nearbyvalue));
                leftListData.add(nearByGroup);
            }
        }
    }

    private void initFilterAdapter(NewHouseFilterAdapter adapter, int keyId, int valuesId) {
        adapter.setDatas(getFilterList(keyId, valuesId));

    }

    /**
     * Pairs each name with the value at the same index, so the values array must be at least as
     * long as the names; valuesId -1 leaves every value null. Row 0 starts selected.
     */
    private List<NewHouseFilterBean> getFilterList(int keyId, int valuesId) {
        String[] keys = UIUtils.getStringArray(keyId);
        String[] values = null;
        if (valuesId != -1) {
            values = UIUtils.getStringArray(valuesId);
        }

        List<NewHouseFilterBean> filters = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = keys[i];
            if (values != null)
                bean.value = values[i];
            bean.position = i;
            if (i == 0)
                bean.selected = 1;
            filters.add(bean);
        }
        return filters;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.btn_back:
                getActivity().finish();
                break;

            // 搜索框
            case R.id.rl_search:
                AnalyticsAgent.onEvent("house_search_click");
                Bundle mBundle = new Bundle();
                mBundle.putString("query", tv_search.getText().toString());
                // Search and more filters both use request code 4; notifyResult tells their
                // results apart by result code alone.
                IntentUtils.goToActivityForResult(this, NewHouseHousesSugActivity.class, mBundle, 4);
                break;

            // 清除搜索框
            case R.id.btn_clear:
                // stateFunction is cleared as well because a suggestion result may have set it
                // from the item's build type.
                request.query = null;
                tv_search.setText("");
                btn_clear.setVisibility(View.GONE);
                request.stateFunction = null;
                onRefresh();
                break;
            // 区域
            case R.id.ll_filter_1:
                // Called before the panel opens so a location found since the last tap adds the
                // nearby group.
                initNearByData();
                filter1Action();
                break;

            //价格
            case R.id.ll_filter_2:
                filter2Action();
                break;

            //自定义价格筛选  点击确定
            case R.id.btn_sure:
                clickPriceBtnSure();
                break;
            // 户型
            case R.id.ll_filter_3:
                filter3Action();
                break;

            case R.id.ll_filter_4:
                filter4Action();
                break;

            case R.id.lyt_filter_all:
                hideAllFilterDialog();
                break;

            default:
                break;

        }
    }

    /**
     * Both bounds non-zero give the range format; a zero max gives the "from min" format and a
     * zero min the "up to max" format. With both "0", the min check runs last and wins. Inputs
     * must parse as int.
     */
    private String getPriceString(String minPrice, String maxPrice) {
        String price = null;
        if (Integer.valueOf(maxPrice) != 0 && Integer.valueOf(minPrice) != 0) {
            price = getResources().getString(R.string.newhouse_calc_million_unit, minPrice + "", maxPrice + "");
        } else {
            if (Integer.valueOf(maxPrice) == 0)
                price = getResources().getString(R.string.newhouse_max_calc_million_unit, minPrice + "");
            if (Integer.valueOf(minPrice) == 0)
                price = getResources().getString(R.string.newhouse_min_calc_million_unit, maxPrice + "");
        }
        return price;
    }

    /**
     * 自定义价格筛选 点击确定
     */

    private void clickPriceBtnSure() {
        String minPrice = et_min_price.getText().toString().trim();
        String maxPrice = et_max_price.getText().toString().trim();

        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(et_min_price.getWindowToken(), 0);

        // A custom range is active and both fields were left empty: the range is dropped, the
        // price row returns to "no limit" at row 0 and the tab title is reset.
        if (!TextUtils.isEmpty(sCustomMinPrice) && !TextUtils.isEmpty(sCustomMaxPrice) && StringUtil.isEmpty(minPrice)
                && StringUtil.isEmpty(maxPrice)) {// 有自定义价格 再次进去没有写 又点确定的 情况
            sCustomMinPrice = "";
            sCustomMaxPrice = "";
            request.maxPrice = null;
            request.minPrice = null;
            hideAllFilterDialog();
            onRefresh();
            priceAdapter.selectItemRefresh(0);
            initFilterTitleText(tv_filter_2, 0, getString(R.string.newhouse_houses_price_filtertitle));
        } else {//自定义筛选
            // Accepts only when both fields are filled, max is non-zero, max is at least min and
            // max is at most 999999 (10^6 - 1); e.g. 50 to 300 is accepted, 300 to 50 shows the
            // failure toast, as does confirming two empty fields with no custom range active.
            if (!(StringUtil.isEmpty(minPrice) || StringUtil.isEmpty(maxPrice))
                    && Long.valueOf(maxPrice) != 0
                    && Long.valueOf(maxPrice) >= Long.valueOf(
                    minPrice)
                    && !(Long.valueOf(maxPrice) > Math
                    .pow(10, 6) - 1)) {
                sCustomMinPrice = minPrice;
                sCustomMaxPrice = maxPrice;
                request.maxPrice = sCustomMaxPrice;
                request.minPrice = sCustomMinPrice;
                priceAdapter.selectItemRefresh(-1);
                hideAllFilterDialog();
                // Any non-zero position makes the title green; count + 1 is used, which is never
                // 0.
                initFilterTitleText(tv_filter_2, priceAdapter.getCount() + 1, getPriceString(sCustomMinPrice, sCustomMaxPrice));
                onRefresh();
            } else {
                ToastUtil.toast(R.string.newhouse_addcustomerprice_faile);

            }
        }
    }

    private void hideAllFilterDialog() {
        ll_panel_district.setVisibility(View.GONE);
        rl_panel_price.setVisibility(View.GONE);
        ll_panel_room.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    /**
     * 区域，地铁过滤
     */
    protected void filter1Action() {
        if (leftAdapter.getDatas() == null || leftAdapter.getDatas().size() <= 1) {
            hideAllFilterDialog();
            getFilterAreaData();
        } else {
            showFilterDialog(ll_panel_district);
        }
    }

    protected void filter2Action() {
        // The price list always starts with the "no limit" row, so a size of one or less means no
        // ranges have loaded yet.
        if (priceAdapter.getDatas() == null || priceAdapter.getDatas().size() <= 1) {
            hideAllFilterDialog();
            getFilterPriceData();
        } else {
            showFilterDialog(rl_panel_price);
            priceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Room options are static and were loaded in onCreateView, so the panel is just toggled.
     */
    protected void filter3Action() {
        showFilterDialog(ll_panel_room);
        roomAdapter.notifyDataSetChanged();
    }

    protected void filter4Action() {
        Bundle mBundle = new Bundle();
        // moreFilterList may still be null before the first result.
        mBundle.putSerializable("data", (Serializable) moreFilterList);
        IntentUtils.goToActivityForResult(this, NewHouseHousesFilterMoreActivity.class, mBundle, 4);
    }

    // 展示筛选框
    protected void showFilterDialog(View view) {
        if (view.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(getContext());
    }

    @Override
    protected void getDatas() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("pageIndex", getPageIndex());
        // restartLoader drops any running load with id 0, so the newest request state and page
        // index are the ones loaded.
        getLoaderManager().restartLoader(0, mBundle, this);
    }

    @Override
    protected void loadFinished(int requestId, NewHousesListResponse result) {
        // A no-data view built from the response replaces the default only when the helper returns
        // one.
        View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(getActivity(), result);
        if (noDataView != null) {
            defultNoDataView = noDataView;
        }
        // Total pages are reset before parsing, so a null or failed response leaves no further
        // pages.
        setTotalPages(0);
        List<NewhousesItem> data = new ArrayList<>();
        if (result != null && result.data != null) {
            if (result.data.voList != null) {

                setTotalPages(getTotalPages(result.data.total));
                data.addAll(result.data.voList);

                // The total-count toast shows only for the first page and while the fragment is
                // visible.
                if (getPageIndex() == 0 && !isHidden()) {
                    noticeToast = ToastUtil.getToast(getString(R.string.newhouse_house_notice, result.data.total));
                    noticeToast.show();
                }
            }
        }
        // A null response still yields an empty list, so the list is cleared rather than left
        // stale.
        setDatas(data);
    }

    @Override
    public Loader<NewHousesListResponse> onCreateLoader(int requestid, Bundle args) {
        // Pages hold 20 items; offset = page index × 20, e.g. page 2 starts at 40.
        request.limit = 20;
        request.offset = args.getInt("pageIndex", 0) * 20;

        return new BaseAsyncTaskLoader<NewHousesListResponse>(getContext()) {
            @Override
            public NewHousesListResponse loadInBackground() {
                // Any exception is logged and turned into null, which loadFinished handles as an
                // empty result.
                try {
                    return new NewHouseLinkApi().getNewHousesSearchList(request);
                } catch (Exception e) {
                    LogUtil.d(ReportHistoryListActivity.class.getSimpleName(), e.toString());
                }
                return null;
            }
        };
    }

    /**
     * Requires a connection; on success the options fill the price list and open its panel, and an
     * error number, missing data or a null result shows a toast.
     */
    private void getFilterPriceData() {
        if (!NetworkUtil.isConnected(getContext())) {
            ToastUtil.toast(R.string.error_no_net);
            return;
        }
        getFilterPriceTask = new BaseAsyncTask<NewHousePriceFilterResponse>(
                new OnPostResultListener<NewHousePriceFilterResponse>() {

                    @Override
                    public void onPostResult(NewHousePriceFilterResponse result) {
                        mProgressBar.dismiss();
                        if (result != null) {
                            if (result.errorno == 0) {
                                if (result.data != null && result.data.voList != null) {
                                    initPriceFilterView(result.data.voList);

                                } else {
                                    ToastUtil.toast(R.string.error_load_data_failed);
                                }
                            } else {
                                ToastUtil.toast(result.error);
                            }
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }
                    }
                }) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar.show();
            }

            @Override
            protected NewHousePriceFilterResponse doInBackground(String... params) {
                // Exceptions are dropped here and the null result ends in the generic load-failure
                // toast.
                try {
                    return new NewHouseLinkApi().getHousePriceFilterResult();
                } catch (Exception e) {

                }
                return null;
            }
        };
        getFilterPriceTask.execute();
    }

    /**
     * 获取区域筛选数据
     */
    private void getFilterAreaData() {
        if (!NetworkUtil.isConnected(getContext())) {
            ToastUtil.toast(R.string.error_no_net);
            return;
        }
        getFilterAreaTask = new BaseAsyncTask<NewHouseAreaFilterResponse>(
                new OnPostResultListener<NewHouseAreaFilterResponse>() {

                    @Override
                    public void onPostResult(NewHouseAreaFilterResponse result) {
                        mProgressBar.dismiss();
                        if (result != null) {
                            if (result.errorno == 0) {
                                if (result.data != null) {
                                    initAreaFilterView(result.data);
                                } else {
                                    ToastUtil.toast(R.string.error_load_data_failed);
                                }
                            } else {
                                ToastUtil.toast(result.error);
                            }
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }

                    }
                }) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar.show();
            }

            @Override
            protected NewHouseAreaFilterResponse doInBackground(String... params) {
                try {
                    return new NewHouseLinkApi().getHouseAreaFilterResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        getFilterAreaTask.execute();
    }

    /**
     * Stops location and cancels any running filter fetches before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (locationUtils != null)
            locationUtils.destory();
        if (getFilterAreaTask != null)
            getFilterAreaTask.cancel(true);
        if (getFilterPriceTask != null)
            getFilterPriceTask.cancel(true);
        super.onDestroy();
    }

    // 设置不限Filter
    private NewHouseFilterBean getNoLimitFilterBean() {
        NewHouseFilterBean bean = new NewHouseFilterBean();
        bean.position = 0;
        bean.name = getString(R.string.newhouse_filter_no_limit);
        bean.selected = 1;
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // A tap on a result row logs an analytics event with the project id and opens its
            // detail page.
            case R.id.list:
                Map<String, String> params = new HashMap<>();
                params.put("houselist_from", "houselist_from_house_list");
                params.put("houselist_item_projectId", mAdapter.getItem(position).projectId);

                AnalyticsAgent.onEvent("houselist_click", params);

                Bundle bundle = new Bundle();
                bundle.putString("id", getItems().get(position).projectId);
                IntentUtils.goToActivity(getContext(), NewHouseDetailActivity.class, bundle);
                break;

            //左侧listView
            case R.id.lv_group:
                NewHouseFilterBean leftBean = leftAdapter.getItem(position);
                if (leftBean.selected != 1) {
                    leftAdapterSelectIndex = position;
                    leftAdapter.selectItemRefresh(position);
                    middleAdapter.setDatas(middleListData.get(position));
                }
                break;

            // 右侧listView
            case R.id.lv_area:
                NewHouseFilterBean middleBean = middleAdapter.getItem(position);
                if (middleBean.selected != 1) {
                    middleAdapterSelectIndex = position;
                    middleAdapter.selectItemRefresh(position);
                    // 将其他group重置
                    int size = leftListData.size();
                    for (int i = 0; i < size; i++) {
                        if (i != leftAdapterSelectIndex) {
                            List<NewHouseFilterBean> beanList = middleListData.get(i);
                            resetFilterState(beanList, -1);
                        }
                    }
                    // 设置筛选显示文字
                    if (position == 0) {
                        initFilterTitleText(tv_filter_1, position, getString(R.string.newhouse_houses_district_filtertitle));
                    } else {
                        initFilterTitleText(tv_filter_1, position, middleBean.name);
                    }
                    // All five location fields are cleared first and then only the one for the
                    // shown group is set, so district, subway and nearby never combine in one
                    // search.
                    String leftName = leftListData.get(leftAdapterSelectIndex).name;
                    request.area = null;
                    request.subway = null;
                    request.distance = null;
                    request.latitude = null;
                    request.longitude = null;
                    if (leftName.equals(getString(R.string.newhouse_filter_area))) {
                        request.area = middleBean.value;
                    } else if (leftName.equals(getString(R.string.newhouse_filter_subway))) {
                        request.subway = middleBean.value;
                    } else if (leftName.equals(getString(R.string.newhouse_filter_nearby))) {
                        request.distance = middleBean.value;

                        // Coordinates are sent only with a distance; the nearby group exists only
                        // when a location was known, which this read relies on.
                        if (!TextUtils.isEmpty(request.distance)) {
                            request.longitude = MyApplication.getInstance().getLocation().getLongitude() + "";
                            request.latitude = MyApplication.getInstance().getLocation().getLatitude() + "";
                        }
                    }
                    onRefresh();

                }
                hideAllFilterDialog();
                break;


            // Any tap on a preset row drops the custom range and empties both inputs, even if the
            // row was already selected.
            case R.id.lv_price:
                NewHouseFilterBean priceBean = priceAdapter.getItem(position);
                sCustomMinPrice = null;
                sCustomMaxPrice = null;
                et_max_price.setText("");
                et_min_price.setText("");
                if (priceBean.selected == 0) {
                    priceAdapter.selectItemRefresh(position);
                    if (position == 0) {
                        initFilterTitleText(tv_filter_2, position, getString(R.string.newhouse_houses_price_filtertitle));
                    } else {
                        initFilterTitleText(tv_filter_2, position, priceBean.name);
                    }
                    // Row 0 has null bounds, so choosing "no limit" removes the price filter.
                    request.minPrice = priceBean.minValue;
                    request.maxPrice = priceBean.maxValue;

                    onRefresh();
                }
                hideAllFilterDialog();
                break;
            case R.id.lv_room:
                NewHouseFilterBean roomBean = roomAdapter.getItem(position);
                if (roomBean.selected == 0) {
                    roomAdapter.selectItemRefresh(position);
                    if (position == 0) {
                        initFilterTitleText(tv_filter_3, position, getString(R.string.newhouse_houses_room_filtertitle));
                    } else {
                        initFilterTitleText(tv_filter_3, position, roomBean.name);
                    }
                    // The room value comes from the resource values array at the same row.
                    request.room = roomBean.value;
                    onRefresh();
                }
                hideAllFilterDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Position 0 means the default choice and shows the white tab title; any other position shows
     * the chosen name in green.
     */
    private void initFilterTitleText(TextView textView, int position, String title) {
        if (position == 0) {
            textView.setText(title);
            textView.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            textView.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            textView.setText(title);
        }
    }

    /**
     * Only the row at position gets selected; -1 clears every row.
     */
    private void resetFilterState(List<NewHouseFilterBean> beanList, int position) {
        for (int i = 0; i < beanList.size(); i++) {
            if (i == position) {
                beanList.get(i).selected = 1;
            } else {
                beanList.get(i).selected = 0;
            }
        }
    }


    @Override
    public void notifyResult(int requetsCode, int resultCode, Bundle mBundler) {
        if (resultCode == NewHouseConstantUtils.KEY_HOUSELIST_MORE_CODE) {// 更多筛选
            moreFilterList = (List<NewHouseFilterBean>) mBundler.getSerializable("data");
            if (moreFilterList != null && moreFilterList.size() > 0) {
                tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            } else {
                tv_filter_4.setTextColor(Color.WHITE);
            }

            // Rebuilds the more-filter fields of the request and refreshes, even when the list is
            // empty.
            setMoreFilterRequest();
        } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE) {// 搜索点击
            String query = mBundler.getString("query");
            request.query = query;
            tv_search.setText(query);
            request.stateFunction = null;
            // The clear button is shown only while a query is set.
            if (TextUtils.isEmpty(query)) {
                btn_clear.setVisibility(View.GONE);
            } else {
                btn_clear.setVisibility(View.VISIBLE);
            }
            onRefresh();
        } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSUG_CODE) {// 联想搜索结果
            NewHousesSugItem item = (NewHousesSugItem) mBundler.getSerializable("data");
            // stateFunction is cleared first; if the suggestion item is null, nothing else changes
            // and no refresh happens.
            request.stateFunction = null;
            if (item != null) {
                request.query = item.text;
                tv_search.setText(item.text);
                if (TextUtils.isEmpty(item.text)) {
                    btn_clear.setVisibility(View.GONE);
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }

                // The suggestion's build type narrows the search together with its text.
                request.stateFunction = item.buildType;
                onRefresh();

            }
        }
    }

    /**
     * Resets the four more-filter fields, then fills them from each selection's parentPosition
     * group; later selections in groups 1 to 3 overwrite earlier ones.
     */
    private void setMoreFilterRequest() {
        request.stateFunction = null;
        request.specialCharact = null;
        request.soldState = null;
        request.sort = null;
        String specials = null;
        if (moreFilterList != null && moreFilterList.size() > 0) {
            for (NewHouseFilterBean bean : moreFilterList) {
                switch (bean.parentPosition) {
                    // 特点
                    case 0:
                        // Group 0 values are joined by commas, e.g. "3" and "7" become "3,7".
                        if (specials == null) {
                            specials = bean.value;
                        } else {
                            specials += "," + bean.value;
                        }
                        break;
                    // 类型
                    case 1:
                        request.stateFunction = bean.value;
                        break;
                    // 销售状态
                    case 2:
                        request.soldState = bean.value;
                        break;
                    // 排序
                    case 3:
                        // Sort value "0" maps to descending and "1" to ascending; any other value
                        // leaves sort unset.
                        if ("0".equals(bean.value)) {
                            request.sort = "desc";
                        } else if ("1".equals(bean.value)) {
                            request.sort = "asc";
                        }
                        break;
                    default:
                        break;
                }
            }
            request.specialCharact = specials;
        }

        onRefresh();
    }
}
