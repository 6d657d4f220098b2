/*
 * Provides the filter bar above the owner house list, with four tabs: source type, price, room
 * count, and a "more" screen. Tapping a tab toggles its panel through showFilterDialog. A pick in
 * a panel updates the tab label and colour and writes the matching request fields into
 * OwnerHouseListFragment.requestInfo, then asks the listener given to setFilter to reload.
 * Selected indexes and the custom price range are also kept in static fields, so a newly created
 * instance restores them in initSelectedText. EventBus events reset the filters on an agent mode
 * change and apply the results of the "more" screen.
 */
package com.torneza.ui.app.house.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.OwnerHouseListInfo;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.FilterUpdateEvent;
import com.torneza.ui.adapter.FilterListAdapter;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.ItfFilterRefresh;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;

public class OwnerHouseListFilterFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;

    private LinearLayout lyt_filter_all;
    private LinearLayout ll_panel_area;
    private ListView lv_area;
    private FilterListAdapter areaAdapter;

    private RelativeLayout ll_panel_price;
    private EditText et_max_price;
    private EditText et_min_price;
    private ListView lv_price;
    private FilterListAdapter priceAdaper;
    private Button btnSure;
    /**
     * Custom range kept for this instance; set by filterPrice or restored from the static copies,
     * and shown by customPriceText.
     */
    private String customMaxPrice;  //自定义最大值
    private String customMinPrice;  //自定义最小值
    /**
     * Static so the custom range outlives the fragment; an empty string means no custom range is
     * active, which the confirm button checks.
     */
    public static String sCustomMaxPrice; //首页选择自定义最大值
    public static String sCustomMinPrice; //首页选择自定义最小值

    private RelativeLayout ll_panel_house_type;
    private ListView lv_houseType;
    private FilterListAdapter houseTypeAdapter;

    private String[] mHouseTypeDatas;
    private String[] mAreaDatas;
    private String[] mPriceDatas;

    private int areaIndex = 0;
    private int priceIndex = 0;
    private int houseTypeIndex = 0;

    /**
     * Each index is 0 when nothing is selected. mPriceIndex is -1 when a custom price range is
     * active instead of a list row.
     */
    public static int mSourceIndex;  //存放首页选择来源类型的index
    public static int mPriceIndex;  //存放首页选择价格的index
    public static int mTypeIndex;   //存放首页选择户型的index
    public static boolean mFiter;   //存放细筛的状态

    /**
     * Request values for the source list, read at the same index as mAreaDatas.
     */
    private String[] verticalParam;

    /**
     * Rows of {min, max} parallel to mPriceDatas. Row 0 is {null, null}, but indexPriceText never
     * reads it because index 0 takes its own branch.
     */
    private Integer[][] priceRequestParams;
    /**
     * Captures the requestInfo reference when the fragment is built; some methods write through it
     * and others through OwnerHouseListFragment.requestInfo directly.
     */
    public OwnerHouseListInfo info = OwnerHouseListFragment.requestInfo;

    private String mPriceUnit; // 区分卖房出租价格单位

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only names the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAgentModeChanged(AgentModeEvent event) {
        // clearAll resets the labels using the old price table; updatePriceFilter then reloads the
        // table and adapter for the new buy or rent mode.
        clearAll();
        updatePriceFilter();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFilterUpdated(FilterUpdateEvent event) {
        // Bundle keys map to request fields under different names: "payment" to ownership, "sort"
        // to order, "year" to age. A missing key writes null into the request.
        Bundle data = event.data;
        OwnerHouseListFragment.requestInfo.status = data.getString("status");
        OwnerHouseListFragment.requestInfo.ownership = data.getString("payment");
        OwnerHouseListFragment.requestInfo.role = data.getString("role");
        OwnerHouseListFragment.requestInfo.tags = data.getString("tags");
        OwnerHouseListFragment.requestInfo.face = data.getString("face");
        OwnerHouseListFragment.requestInfo.order = data.getString("sort");
        OwnerHouseListFragment.requestInfo.age = data.getString("year");
        OwnerHouseListFragment.requestInfo.minArea = data.getString("minarea");
        OwnerHouseListFragment.requestInfo.maxArea = data.getString("maxarea");
        OwnerHouseListFragment.requestInfo.setTipUnionIds(data.getString("district"), data.getString("bizcircle"));
        // The "info" flag only drives the colour of the fourth tab and the static mFiter, which
        // initSelectedText reads later to restore the colour.
        boolean flag = data.getBoolean("info");
        if (flag) {
            tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            mFiter = true;
        } else {
            tv_filter_4.setTextColor(UIUtils.getColor(R.color.white));
            mFiter = false;
        }
        requestListener.iRefresh();
    }

    public void clearAll() {
        areaIndex = 0;
        mSourceIndex = 0;
        filterAreaTypeText();
        houseTypeIndex = 0;
        mTypeIndex = 0;
        indexHouseTypeText();
        priceIndex = 0;
        mPriceIndex = 0;
        sCustomMinPrice = "";
        sCustomMaxPrice = "";
        indexPriceText();
        // priceIndex is already 0 here, so filterPrice matches neither branch and triggers no
        // refresh. clearAll itself never calls the listener.
        filterPrice(priceIndex, null, null);
        HouseListFilterMoreActivity.clearAllIndex();
        tv_filter_1.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_3.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_4.setTextColor(UIUtils.getColor(R.color.white));
    }

    /**
     * Resets only the static copies, without touching any view. Unlike clearAll, it also clears
     * mFiter, so a fragment created afterwards starts fully unfiltered.
     */
    public static void clearIndex() {
        mSourceIndex = 0;
        mPriceIndex = 0;
        mTypeIndex = 0;
        sCustomMinPrice = "";
        sCustomMaxPrice = "";
        mFiter = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The tab views must be found before initPriceDatas runs, because that method sets the
        // price tab text.
        View v = inflater.inflate(R.layout.fragment_owner_house_fiter, container, false);
        tv_filter_1 = (TextView) findViewById(v, R.id.tv_filter_1);
        tv_filter_2 = (TextView) findViewById(v, R.id.tv_filter_2);
        tv_filter_3 = (TextView) findViewById(v, R.id.tv_filter_3);
        tv_filter_4 = (TextView) findViewById(v, R.id.tv_filter_4);

        lyt_filter_all = (LinearLayout) findViewById(v, R.id.lyt_filter_all);
        lyt_filter_all.setOnClickListener(this);

        findViewById(v, R.id.ll_filter_1).setOnClickListener(this);
        findViewById(v, R.id.ll_filter_2).setOnClickListener(this);
        findViewById(v, R.id.ll_filter_3).setOnClickListener(this);
        findViewById(v, R.id.ll_filter_4).setOnClickListener(this);


        mAreaDatas = UIUtils.getStringArray(R.array.resource_types);
        mHouseTypeDatas = UIUtils.getStringArray(R.array.owner_house_type);
        // Builds mPriceDatas before initCustom checks it and before initSelectedText indexes into
        // it.
        initPriceDatas();

        initAreaFilterView(v);
        initPriceFilterView(v);
        initHouseTypeFilterView(v);
        initSelectedText();
        initCustom();
        //设置参数
        verticalParam = UIUtils.getStringArray(R.array.house_param_vertical);
        return v;
    }

    /**
     * Restores the tab state saved in the static fields. This must run before initCustom, so the
     * adapters created there highlight the restored positions.
     */
    private void initSelectedText() {
        if (!(mSourceIndex == 0)) {
            tv_filter_1.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            tv_filter_1.setText(mAreaDatas[mSourceIndex]);
            areaIndex = mSourceIndex;
        }
        // A value of -1 means the last price choice was a custom range, so the label is rebuilt
        // from the saved strings and no list row is selected.
        if (mPriceIndex == -1) {
            priceIndex = -1;
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            customMinPrice = sCustomMinPrice;
            customMaxPrice = sCustomMaxPrice;
            customPriceText();
        } else if (!(mPriceIndex == 0)) {
            priceIndex = mPriceIndex;
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            tv_filter_2.setText(mPriceDatas[mPriceIndex]);
        }
        if (!(mTypeIndex == 0)) {
            houseTypeIndex = mTypeIndex;
            tv_filter_3.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            tv_filter_3.setText(mHouseTypeDatas[mTypeIndex]);
        }
        if (mFiter) {
            tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        }
    }

    private void initPriceDatas() {
        // A value of 1 selects the sale tables and 2 the rental tables. Any other value leaves the
        // arrays as they were, which is null on first use. initCustom then skips the price dialog.
        int flag = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        if (flag == 1) {
            tv_filter_2.setText(R.string.owner_total_price);
            mPriceDatas = UIUtils.getStringArray(R.array.owner_house_price);
            // Each row is indexed like the label array. For example, sale index 3 gives min "150"
            // and max "200", and the last row's upper bound becomes "2147483647".
            priceRequestParams = new Integer[][]{{null, null}, {0, 100}, {100, 150}, {150, 200}, {200, 250}, {250, 300}, {300, 500}, {500, 1000}, {1000, Integer
                    .MAX_VALUE}};
            mPriceUnit = getString(R.string.unit_sell_price);
        } else if (flag == 2) {
            tv_filter_2.setText(R.string.house_detail_rent_price);
            mPriceDatas = UIUtils.getStringArray(R.array.owner_house_rental_price);
            // Rental example: index 4 gives min "2000" and max "3000".
            priceRequestParams = new Integer[][]{{null, null}, {0, 1000}, {1000, 1500}, {1500, 2000}, {2000, 3000}, {3000, 5000}};
            mPriceUnit = getString(R.string.unit_price);
        }
    }

    /**
     * Expects priceAdaper to exist, which is only true after initCustom built the price dialog.
     */
    public void updatePriceFilter() {
        initPriceDatas();
        priceAdaper.setDatas(Arrays.asList(mPriceDatas));
    }

    private ItfFilterRefresh requestListener;

    /**
     * Must be called before any selection changes, since every refresh path calls
     * requestListener.iRefresh() without a check.
     */
    public void setFilter(ItfFilterRefresh requestListener) {
        this.requestListener = requestListener;
    }


    private void initAreaFilterView(View v) {
        ll_panel_area = (LinearLayout) findViewById(v, R.id.ll_panel_area);
        lv_area = (ListView) findViewById(v, R.id.lv_area);

        ll_panel_area.setOnClickListener(this);
    }

    private void initPriceFilterView(View v) {
        ll_panel_price = (RelativeLayout) findViewById(v, R.id.ll_panel_price);
        et_max_price = (EditText) findViewById(v, R.id.et_max_price);
        et_min_price = (EditText) v.findViewById(R.id.et_min_price);
        lv_price = (ListView) findViewById(v, R.id.lv_price);
        btnSure = (Button) findViewById(v, R.id.btn_sure);
        ll_panel_price.setOnClickListener(this);
    }

    private void initHouseTypeFilterView(View v) {
        ll_panel_house_type = (RelativeLayout) findViewById(v, R.id.ll_panel_house_type);
        lv_houseType = (ListView) findViewById(v, R.id.lv_house_type);
        ll_panel_house_type.setOnClickListener(this);
    }

    private void initCustom() {
        initAreaDialog();

        // Without price data the list adapter and the confirm button listener are never set up.
        if (mPriceDatas != null && mPriceDatas.length > 0) {
            initPriceDialog();
        }
        initHouseTypeDialog();

    }

    private void initAreaDialog() {
        lv_area.setOnItemClickListener(this);
        areaAdapter = new FilterListAdapter(getActivity(), false, true);
        lv_area.setAdapter(areaAdapter);
        initAreaListView();
        initAreaView();


    }

    /**
     * Writes the custom range into the request and shows both bounds with the unit. For example,
     * 100 and 300 with unit U read "100U_300U".
     */
    private void customPriceText() {
        info.minPrice = customMinPrice;
        info.maxPrice = customMaxPrice;
        tv_filter_2.setTextColor(UIUtils.getColor(R.color.green));
        tv_filter_2.setText(customMinPrice + mPriceUnit + "_" + customMaxPrice + mPriceUnit);
    }

    /**
     * The custom branch is taken only when both strings are non-empty; it stores -1 as the index,
     * hides the panels and always refreshes. A list tap passes nulls and refreshes only when the
     * row differs, so tapping the current row again does nothing.
     */
    private void filterPrice(int priceIndex, String customMinPrice, String customMaxPrice) {
        if (!Tools.isEmpty(customMinPrice) && !Tools.isEmpty(customMaxPrice)) {    //自定义
            this.priceIndex = priceIndex;
            this.customMinPrice = customMinPrice;
            this.customMaxPrice = customMaxPrice;
            customPriceText();
            mPriceIndex = -1;
            hideAllFilterDialog();
            requestListener.iRefresh();
        } else if (this.priceIndex != priceIndex) {
            this.priceIndex = priceIndex;
            indexPriceText();
            requestListener.iRefresh();
        }

    }

    /**
     * Same change-only rule as the price list: a reload happens only when the tapped row differs
     * from the current one.
     */
    private void filterHouseType(int houseTypeIndex, String customMinRooms, String customMaxRooms) {
        if (this.houseTypeIndex != houseTypeIndex) {
            this.houseTypeIndex = houseTypeIndex;
            indexHouseTypeText();
            requestListener.iRefresh();
        }
    }

    private void indexPriceText() {
        // Index 0 is the "any price" row. It clears both request bounds and restores the default
        // label for the current buy or rent mode.
        if (priceIndex == 0) {
            if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
                tv_filter_2.setText(R.string.owner_total_price);
            } else {
                tv_filter_2.setText(R.string.house_detail_rent_price);
            }
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
            OwnerHouseListFragment.requestInfo.minPrice = null;
            OwnerHouseListFragment.requestInfo.maxPrice = null;
            mPriceIndex = 0;
        } else {
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            tv_filter_2.setText(mPriceDatas[priceIndex]);
            // The bounds come from the parallel table as strings, e.g. rental index 1 gives "0"
            // and "1000".
            OwnerHouseListFragment.requestInfo.minPrice = priceRequestParams[priceIndex][0].toString();
            OwnerHouseListFragment.requestInfo.maxPrice = priceRequestParams[priceIndex][1].toString();
            mPriceIndex = priceIndex;
        }
    }

    private void indexHouseTypeText() {
        if (houseTypeIndex == 0) {
            tv_filter_3.setText(R.string.owner_house_type);
            tv_filter_3.setTextColor(UIUtils.getColor(R.color.white));
            info.minRoom = null;
            info.maxRoom = null;
            mTypeIndex = 0;
        } else {
            tv_filter_3.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            tv_filter_3.setText(mHouseTypeDatas[houseTypeIndex]);
            mTypeIndex = houseTypeIndex;
            // The row index is used as the room count. Row 6 is open-ended (6 up to
            // Integer.MAX_VALUE), while row 3 requests exactly 3 to 3 rooms.
            if (houseTypeIndex == 6) {
                info.minRoom = String.valueOf(houseTypeIndex);
                info.maxRoom = String.valueOf(Integer.MAX_VALUE);
            } else {
                info.minRoom = String.valueOf(houseTypeIndex);
                info.maxRoom = String.valueOf(houseTypeIndex);
            }
        }
    }

    private void initPriceDialog() {
        btnSure.setOnClickListener(this);
        lv_price.setOnItemClickListener(this);
        priceAdaper = new FilterListAdapter(getActivity(), false, true);
        lv_price.setAdapter(priceAdaper);
        priceAdaper.setDatas(Arrays.asList(mPriceDatas));
        // Highlights and scrolls to the restored index, so a reopened fragment shows its previous
        // choice.
        priceAdaper.setCurrentPosition(priceIndex);
        lv_price.setSelection(priceIndex);
        et_min_price.setEnabled(true);
        et_min_price.setFocusable(true);
    }

    private void initHouseTypeDialog() {
        lv_houseType.setOnItemClickListener(this);
        houseTypeAdapter = new FilterListAdapter(getActivity(), false, true);
        lv_houseType.setAdapter(houseTypeAdapter);
        houseTypeAdapter.setDatas(Arrays.asList(mHouseTypeDatas));
        houseTypeAdapter.setCurrentPosition(houseTypeIndex);
        lv_houseType.setSelection(houseTypeIndex);

    }

    private void initAreaListView() {
        areaAdapter.setDatas(Arrays.asList(mAreaDatas));
        areaAdapter.setCurrentPosition(areaIndex);


    }

    protected void initAreaView() {
        lv_area.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:  //自定义价格点击确定按钮
                String minPrice = et_min_price.getText().toString().trim();
                String maxPrice = et_max_price.getText().toString().trim();
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(et_min_price.getWindowToken(), 0);
                // An empty pair of fields while a custom range is active is read as a request to
                // drop that range rather than as an input error.
                if (!TextUtils.isEmpty(sCustomMinPrice) && !TextUtils.isEmpty(sCustomMaxPrice) && Tools.isEmpty(minPrice) && Tools.isEmpty(maxPrice)) {
                    clearPriceSelected();
                    break;
                } else if (Tools.isEmpty(minPrice)) {
                    ToastUtil.toast("请输入最小自定义价格");
                    break;
                } else if (Tools.isEmpty(maxPrice)) {
                    ToastUtil.toast("请输入最大自定义价格");
                    break;
                } else if (Long.valueOf(maxPrice) == 0) {
                    ToastUtil.toast("请输入大于0的价格");
                    break;
                } else if (Long.valueOf(maxPrice) < Long.valueOf(minPrice)) {
                    ToastUtil.toast("最大自定义价格必须大于等于最小自定义价格");
                    break;
                }
                // The static copies are set before filterPrice so that later instances and the
                // empty-field check above see the new range.
                sCustomMinPrice = minPrice;
                sCustomMaxPrice = maxPrice;
                filterPrice(-1, minPrice, maxPrice);
                break;
            case R.id.ll_filter_1:  //切换来源类型按钮
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_all_click");
                filter1Action();
                break;
            case R.id.ll_filter_2:  //切换价格类型按钮
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_price_click");
                filter2Action();
                break;
            case R.id.ll_filter_3:  //切换房型按钮
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_bedroom_click");
                filter3Action();
                break;
            case R.id.ll_filter_4: //更多筛选按钮
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_index_more_click");
                filter4Action();
                break;
            case R.id.lyt_filter_all: //点击出现阴影的地方关闭筛选列表
                hideAllFilterDialog();
                break;
        }
    }

    private void clearPriceSelected() {
        sCustomMinPrice = "";
        sCustomMaxPrice = "";
        priceIndex = 0;
        if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
            tv_filter_2.setText(R.string.owner_total_price);
        } else {
            tv_filter_2.setText(R.string.house_detail_rent_price);
        }
        tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
        OwnerHouseListFragment.requestInfo.minPrice = null;
        OwnerHouseListFragment.requestInfo.maxPrice = null;
        mPriceIndex = 0;
        hideAllFilterDialog();
        requestListener.iRefresh();
    }

    protected void filter1Action() {

        // Reloads the source list on each opening so the highlight follows areaIndex, which
        // clearAll or an event may have changed.
        showFilterDialog(ll_panel_area);
        initAreaView();
        initAreaListView();
    }


    protected void filter2Action() {
        showFilterDialog(ll_panel_price);

        // Re-syncs the highlight on each opening because the index can change while the panel is
        // closed.
        priceAdaper.setCurrentPosition(priceIndex);
        lv_price.setSelection(priceIndex);
    }


    protected void filter3Action() {


        showFilterDialog(ll_panel_house_type);
        houseTypeAdapter.setCurrentPosition(houseTypeIndex);
        lv_houseType.setSelection(houseTypeIndex);
    }

    protected void filter4Action() {
        // Opens the "more" screen with request code 4 and no extras.
        goToOthersForResult(HouseListFilterMoreActivity.class, null, 4);
    }

    /**
     * Acts as a toggle. Tapping an open tab closes everything. Otherwise all panels are hidden
     * first, so at most one panel and the shaded overlay are visible at a time.
     */
    protected void showFilterDialog(View view) { // 展开菜单
        if (view.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Dispatches on the id of the list that was tapped. In each case the panel is hidden after
        // the selection has been applied.
        switch (arg0.getId()) {
            case R.id.lv_area: //切换来源类型
                filterAreaType(position);
                hideAllFilterDialog();
                break;
            case R.id.lv_price:
                getBaseActivity().hideInputWindow();
                filterPrice(position, null, null);
                hideAllFilterDialog();
                break;
            case R.id.lv_house_type:
                getBaseActivity().hideInputWindow();
                filterHouseType(position, null, null);
                hideAllFilterDialog();
                break;

        }

    }

    /**
     * Hides every panel and the overlay without changing any selection; used by the tabs, the
     * overlay click and each finished pick.
     */
    private void hideAllFilterDialog() {

        ll_panel_area.setVisibility(View.GONE);
        ll_panel_house_type.setVisibility(View.GONE);
        ll_panel_price.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);

    }

    /**
     * Reloads only when the source selection actually changes.
     */
    private void filterAreaType(int areaIndex) {
        if (this.areaIndex != areaIndex) {
            this.areaIndex = areaIndex;
            filterAreaTypeText();
            requestListener.iRefresh();
        }
    }

    private void filterAreaTypeText() {
        // Index 0 means all sources, so the vertical request value is cleared. Other rows read the
        // parallel verticalParam entry, which is loaded at the end of onCreateView.
        if (areaIndex == 0) {
            tv_filter_1.setText(R.string.owner_all);
            tv_filter_1.setTextColor(UIUtils.getColor(R.color.white));
            info.vertical = null;
            mSourceIndex = 0;
        } else {
            String temp = mAreaDatas[areaIndex];
            tv_filter_1.setText(temp);
            tv_filter_1.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            info.vertical = verticalParam[areaIndex];
            mSourceIndex = areaIndex;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult", "mFiter");
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event handler runs against views that are
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
