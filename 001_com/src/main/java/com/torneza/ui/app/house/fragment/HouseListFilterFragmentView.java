/*
 * Drives a four-tab filter bar for a house list: type, price and room count each open a drop-down
 * panel with a list, and the fourth tab starts HouseListFilterMoreActivity for a result. The
 * fragment passes itself as IHouseListFIlter to a HouseListFilterPresenter, forwards list taps and
 * the confirm button to it, and implements the label, clear and panel methods that the interface
 * declares. Buy or rent mode is read from shared preferences and picks the price labels, ranges
 * and unit. The chosen indices and custom prices sit in a static HouseFilterSelected shared across
 * instances. An AgentModeEvent from EventBus clears the filters and reloads the price list.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.ui.adapter.FilterListAdapter;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.ItfFilterRefresh;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;

public class HouseListFilterFragmentView extends BaseFragment implements AdapterView.OnItemClickListener,IHouseListFIlter {

    private LinearLayout ll_panel_area;
    private RelativeLayout ll_panel_price;
    private RelativeLayout ll_panel_house_type;

    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;

    private ListView lv_area;
    private ListView lv_price;
    private ListView lv_houseType;

    private LinearLayout lyt_filter_all;

    private EditText et_min_price;
    private EditText et_max_price;

    private Button btnSure;
    private FilterListAdapter areaAdapter;
    private FilterListAdapter priceAdaper;
    private FilterListAdapter houseTypeAdapter;

    private String[] mAreaDatas;
    private String[] mPriceDatas;
    private String[] mHouseTypeDatas;
    private String[] verticalParam;
    private Integer[][] priceRequestParams;

    private boolean isBuyHouse;
    private String mPriceUnit;

    /**
     * The presenter is built at field initialisation with this fragment, before any view or data
     * array exists.
     */
    private HouseListFilterPresenter mFilterPresenter = new HouseListFilterPresenter(this);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    /**
     * Delivered on the main thread. It relies on priceAdaper and tv_filter_2 from onCreateView,
     * and initPriceDatas resets the price tab label before the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAgentModeChanged(AgentModeEvent event){

        mFilterPresenter.clearAll();

        initPriceDatas();
        priceAdaper.setDatas(Arrays.asList(mPriceDatas));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. Views are found first because initPriceDatas writes tv_filter_2. The
        // data arrays are loaded before the adapters that wrap them. initSelected runs last, once
        // every list and label exists.
        View view = inflater.inflate(R.layout.fragment_owner_house_fiter, container, false);
        initView(view);
        initDatas();
        initVerticalView();
        initPriceView();
        initHouseRoomsView();
        mFilterPresenter.initSelected();
        return view;
    }

    /**
     * Static nested class, so instances hold no reference to the fragment that created them.
     */
    public static class HouseFilterSelected{
        public int mVerticalIndex;
        public String sCustomMinPrice;
        public String sCustomMaxPrice;
        public int mPriceIndex;
        public int mRoomsIndex;
        public boolean isFilterMore;
    }

    /**
     * Static, so it outlives this fragment and is shared by every instance. initDatas creates it
     * only when it is still null, so earlier choices carry over to a new fragment.
     */
    public static HouseFilterSelected mSelected;


    private void initView(View view) {
        initFilter(view);
        initVerticalFilterView(view);
        initPriceFilterView(view);
        initHouseRoomsFilterView(view);
    }

    private void initDatas() {
        if(mSelected == null){
            mSelected = new HouseFilterSelected();
        }

        initBuyOrRent();
        initPriceDatas();
        initVerticalDatas();
        initRoomsDatas();

    }

    /**
     * A stored value of 1 means buying; any other value means renting.
     */
    private void initBuyOrRent() {

        //get from spf
        if( MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1){
            isBuyHouse = true;
        }else{
            isBuyHouse = false;
        }
    }


    private void initPriceDatas() {

        if (isBuyHouse) {
            tv_filter_2.setText(UIUtils.getString(R.string.owner_total_price));

            mPriceDatas = UIUtils.getStringArray(R.array.owner_house_price);
            // Row i holds the {min, max} range for label i of the price array. Row 0, {null,
            // null}, has no bounds, and the last buy row is open-ended through Integer.MAX_VALUE.
            // onItemClick hands the whole table to the presenter along with the tapped position;
            // in buy mode, position 2 sits beside {100, 150}.
            priceRequestParams = new Integer[][]{
                    {null, null}, {0, 100}, {100, 150}, {150, 200}, {200, 250}, {250, 300}, {300, 500}, {500, 1000}, {1000, Integer.MAX_VALUE}
            };
            mPriceUnit = getString(R.string.unit_sell_price);
        } else {
            tv_filter_2.setText(UIUtils.getString(R.string.house_detail_rent_price));
            mPriceDatas = UIUtils.getStringArray(R.array.owner_house_rental_price);
            priceRequestParams = new Integer[][]{
                    {null, null}, {0, 1000}, {1000, 1500}, {1500, 2000}, {2000, 3000}, {3000, 5000}
            };
            mPriceUnit = getString(R.string.unit_price);
        }
    }

    private void initVerticalDatas() {
        mAreaDatas = UIUtils.getStringArray(R.array.resource_types);
        // verticalParam is paired by index with mAreaDatas and passed to the presenter with the
        // tapped position.
        verticalParam = UIUtils.getStringArray(R.array.house_param_vertical);
    }

    private void initRoomsDatas() {
        mHouseTypeDatas = UIUtils.getStringArray(R.array.owner_house_type);
    }

    private void initFilter(View view) {
        tv_filter_1 = (TextView) findViewById(view, R.id.tv_filter_1);
        tv_filter_2 = (TextView) findViewById(view, R.id.tv_filter_2);
        tv_filter_3 = (TextView) findViewById(view, R.id.tv_filter_3);
        tv_filter_4 = (TextView) findViewById(view, R.id.tv_filter_4);

        lyt_filter_all = (LinearLayout) findViewById(view, R.id.lyt_filter_all);
        // All four tabs and the overlay send their clicks to onClick below, which tells them apart
        // by view id.
        findViewById(view, R.id.ll_filter_1).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_2).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_3).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_4).setOnClickListener(this);
        lyt_filter_all.setOnClickListener(this);
    }

    private void initVerticalFilterView(View view) {
        ll_panel_area = (LinearLayout) findViewById(view, R.id.ll_panel_area);
        lv_area = (ListView) findViewById(view, R.id.lv_area);
        // No case in onClick matches a panel id, so a tap on the panel itself is taken and does
        // nothing.
        ll_panel_area.setOnClickListener(this);
    }

    private void initPriceFilterView(View view) {
        ll_panel_price = (RelativeLayout) findViewById(view, R.id.ll_panel_price);
        et_max_price = (EditText) findViewById(view, R.id.et_max_price);
        et_min_price = (EditText) findViewById(view, R.id.et_min_price);
        lv_price = (ListView) findViewById(view, R.id.lv_price);
        btnSure = (Button) findViewById(view, R.id.btn_sure);
        ll_panel_price.setOnClickListener(this);
    }

    private void initHouseRoomsFilterView(View view){
        ll_panel_house_type = (RelativeLayout) findViewById(view, R.id.ll_panel_house_type);
        lv_houseType = (ListView) findViewById(view, R.id.lv_house_type);
        ll_panel_house_type.setOnClickListener(this);
    }

    private void initVerticalView(){
        lv_area.setOnItemClickListener(this);

        areaAdapter = new FilterListAdapter(getActivity(), false, true);

        lv_area.setAdapter(areaAdapter);

        initVerticalListView();
    }

    private void initVerticalListView() {
        areaAdapter.setDatas(Arrays.asList(mAreaDatas));
        // The highlighted row comes from the presenter's stored index, not from mSelected.
        areaAdapter.setCurrentPosition(mFilterPresenter.mVerticalIndex);
        lv_area.setVisibility(View.VISIBLE);
    }

    private void initPriceView(){
        btnSure.setOnClickListener(this);
        lv_price.setOnItemClickListener(this);

        priceAdaper = new FilterListAdapter(getActivity(), false, true);

        lv_price.setAdapter(priceAdaper);
        priceAdaper.setDatas(Arrays.asList(mPriceDatas));
        // setSelection also scrolls the list so the highlighted row is in view.
        priceAdaper.setCurrentPosition(mFilterPresenter.mPriceIdex);
        lv_price.setSelection(mFilterPresenter.mPriceIdex);
        et_min_price.setEnabled(true);
        et_min_price.setFocusable(true);

    }

    private void initHouseRoomsView(){
        lv_houseType.setOnItemClickListener(this);

        houseTypeAdapter = new FilterListAdapter(getActivity(), false, true);

        lv_houseType.setAdapter(houseTypeAdapter);

        houseTypeAdapter.setDatas(Arrays.asList(mHouseTypeDatas));
        houseTypeAdapter.setCurrentPosition(mFilterPresenter.mRoomsIndex);
        lv_houseType.setSelection(mFilterPresenter.mRoomsIndex);
    }

    public void setRefreshListener(ItfFilterRefresh requestListener) {
        mFilterPresenter.refreshListener = requestListener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each list's view id picks the filter, and the tapped row's position goes to the
        // presenter.
        switch (parent.getId()) {
            case R.id.lv_area:
                mFilterPresenter.filterVertical(position, verticalParam);
                break;
            case R.id.lv_price:
                // The typed bounds are null because a preset row was chosen instead of the text
                // fields.
                mFilterPresenter.filterPrice(position,priceRequestParams, null, null);
                break;
            case R.id.lv_house_type:
                mFilterPresenter.filterHouseRooms(position);

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The typed bounds are available to the presenter through getTypedMinPrice and
                // getTypedMaxPrice.
                mFilterPresenter.receiveTypedPrice();
                break;
            case R.id.ll_filter_1:
                showFilterView(ll_panel_area);
                // initVerticalView builds a new area adapter on every tap, so the highlight is
                // reset from the presenter's index each time the panel opens.
                initVerticalView();
                initVerticalListView();
                break;
            case R.id.ll_filter_2:
                showFilterView(ll_panel_price);
                priceAdaper.setCurrentPosition(mFilterPresenter.mPriceIdex);
                lv_price.setSelection(mFilterPresenter.mPriceIdex);
                break;
            case R.id.ll_filter_3:
                showFilterView(ll_panel_house_type);
                houseTypeAdapter.setCurrentPosition(mFilterPresenter.mRoomsIndex);
                lv_houseType.setSelection(mFilterPresenter.mRoomsIndex);
                break;
            case R.id.ll_filter_4:
                // Request code 4 is the one onActivityResult checks for.
                goToOthersForResult(HouseListFilterMoreActivity.class,null,4);
                break;
            case R.id.lyt_filter_all:
                hideAllFilterViews();
                break;
        }
    }

    @Override
    public void clearPrice() {
        if (isBuyHouse) {
            tv_filter_2.setText(R.string.owner_total_price);
        } else {
            tv_filter_2.setText(R.string.house_detail_rent_price);
        }
        tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
    }

    @Override
    public void clearVertical() {
        tv_filter_1.setText(R.string.owner_all);
        tv_filter_1.setTextColor(UIUtils.getColor(R.color.white));
    }

    @Override
    public void clearHouseRooms() {
        tv_filter_3.setText(R.string.owner_house_type);
        tv_filter_3.setTextColor(UIUtils.getColor(R.color.white));
    }

    @Override
    public void clearFilterMore() {

    }

    @Override
    public void showFilterView(View view) {
        // Tapping the tab of an open panel closes everything. Otherwise all panels are closed
        // first, so only this panel and the overlay end up showing.
        if (view.isShown()) {
            hideAllFilterViews();
        } else {
            hideAllFilterViews();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAllFilterViews() {
        ll_panel_area.setVisibility(View.GONE);
        ll_panel_house_type.setVisibility(View.GONE);
        ll_panel_price.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    @Override
    public void filterVerticalText(int verticalIndex) {
        // verticalIndex must be a valid index into mAreaDatas. Storing it in mSelected keeps the
        // choice for later instances.
        tv_filter_1.setText(mAreaDatas[verticalIndex]);
        tv_filter_1.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        mSelected.mVerticalIndex = verticalIndex;
    }

    @Override
    public void filterPriceText() {
        // An index of -1 marks a custom range typed by the user. The label is built from the
        // stored strings, for example "100" + unit + "-" + "200" + unit, and uses a different
        // green from a preset choice.
        if (mFilterPresenter.mPriceIdex == -1) {
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.green));
            tv_filter_2.setText(mSelected.sCustomMinPrice + mPriceUnit + "-" + mSelected.sCustomMaxPrice + mPriceUnit);
        } else {
            tv_filter_2.setText(mPriceDatas[mFilterPresenter.mPriceIdex]);
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        }
        mSelected.mPriceIndex = mFilterPresenter.mPriceIdex;
    }

    @Override
    public void filterRoomsText(int typeIndex) {
        tv_filter_3.setText(mHouseTypeDatas[typeIndex]);
        tv_filter_3.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        mSelected.mRoomsIndex = typeIndex;
    }

    @Override
    public void filterMoreText() {
        tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 442 for request 4 is handled, and data must then be non-null. The
        // presenter gets the bundle first; its "info" flag then turns the fourth tab green when
        // more filters are active and white when they are not.
        if(resultCode == 442 && requestCode == 4){
            mFilterPresenter.receiveResult(data);

            mSelected.isFilterMore =  data.getBoolean("info");
            if (mSelected.isFilterMore) {
                tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            } else {
                tv_filter_4.setTextColor(UIUtils.getColor(R.color.white));
            }
        }
    }

    @Override
    public String getTypedMinPrice() {
        // The text is trimmed, so an empty or all-space field gives "".
        return  et_min_price.getText().toString().trim();
    }
    @Override
    public String getTypedMaxPrice() {
        return et_max_price.getText().toString().trim();
    }


    @Override
    public void onDestroy() {
        // This matches the registration in onCreate, so the event subscription lasts for the
        // fragment's lifetime rather than its view's.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
