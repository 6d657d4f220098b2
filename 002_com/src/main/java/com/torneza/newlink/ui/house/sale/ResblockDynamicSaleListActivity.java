/*
 * Lists dynamic sale records for a residential block in pages of 20, with a filter bar above the
 * list. Intent data supplies the request info and the initial titles of the sell status and frame
 * tabs. A villa flag drops the building tab and switches to the villa adapter. Filter choices made
 * through OnePriceFilterController write into the same request info and call onFilterRefresh,
 * which asks the base list activity to reload.
 */
package com.torneza.newlink.ui.house.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;
import com.torneza.newlink.ui.house.model.OnePriceFilterRequestInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class ResblockDynamicSaleListActivity extends BaseListActivityL implements OnFilterRefreshListener {

    /**
     * Intent keys whose strings become the initial titles of the sell status and frame tabs.
     */
    public static final String SELL_STATUS = "sell_status";
    public static final String FRAMES = "frames";
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.filterbar_layout)
    FilterBarLayout mFilterbarLayout;
    @BindView(R.id.lv_filter)
    ListView mLvFilter;
    @BindView(R.id.fl_panel)
    FrameLayout mFlPanel;

    private HttpCall<Result<ListVo<DynamicSaleBean>>> mListCall;
    /**
     * Read from the "type" boolean; true hides the building tab and selects
     * VillaDynamicSaleAdapter.
     */
    private boolean mPropertyVilla = false;
    private OnePriceFilterRequestInfo mRequestInfo;
    private List<FilterTabEntity> mTabEntityList = new ArrayList<>();
    private OnePriceFilterController mFilterController;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dynamic_sale_layout);
        ButterKnife.bind(this);
        setTitle(R.string.dynamic_sale_list_title);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mRequestInfo = (OnePriceFilterRequestInfo) mIntentData.getSerializable("info");
        if (mRequestInfo == null) finish();
        mPropertyVilla = bundle.getBoolean("type", false);
        buildTabEntity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnBack.setOnClickListener(this);
        mFilterbarLayout.setData(mTabEntityList);
        mFilterController = OnePriceFilterController.newInstance(this, mFilterbarLayout, mFlPanel, mLvFilter, mRequestInfo);
        mFilterController.setOnFilterRefreshListener(this);
    }

    /**
     * Tab order is sell status, building (non-villa only), frames, style. Frames sits at index 2
     * when all four tabs exist and at index 1 in villa mode.
     */
    private void buildTabEntity() {
        String[] titles = getResources().getStringArray(R.array.filter_oneprice_tab_name);
        mTabEntityList.add(new FilterTabEntity(titles[0], mIntentData.getString(SELL_STATUS)).tag(OnePriceFilterController.TAB_SELL_STATUS));
        if (!mPropertyVilla) {
            mTabEntityList.add(new FilterTabEntity(titles[1]).tag(OnePriceFilterController.TAB_BAN));
        }
        mTabEntityList.add(new FilterTabEntity(titles[2], mIntentData.getString(FRAMES)).tag(OnePriceFilterController.TAB_FRAMES));
        mTabEntityList.add(new FilterTabEntity(titles[3]).tag(OnePriceFilterController.TAB_STYLE));
    }

    @Override
    protected BaseListAdapter getAdapter() {
        if (mPropertyVilla) {
            return new VillaDynamicSaleAdapter(this);
        } else {
            return new ResblockDynamicSaleAdapter(this);
        }
    }

    @Override
    protected void getDatas() {
        // The offset is page index times 20: page index 2 gives offset 40 with limit 20.
        int pageSize = 20;
        mRequestInfo.limit = pageSize;
        mRequestInfo.offset = pageSize * getPageIndex();

        // An earlier list call is cancelled first, so only the newest response is handled.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // The request info, including the current filter ids, is turned into body parameters for
        // each page request.
        mListCall = ApiClient.create(HouseApi.class).getDynamicSaleList(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        handleCall(mListCall);
    }

    /**
     * Rounds up. With 20 per page, 45 items give 3 pages and 40 give 2.
     */
    protected int calTotalPages(int totalNumbers) {
        int pageSize = 20;
        return totalNumbers % pageSize == 0 ? totalNumbers / pageSize : totalNumbers / pageSize + 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onFilterRefresh() {
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mFilterController != null) {
            mFilterController.onDestroy();
        }
        super.onDestroy();
    }
}
