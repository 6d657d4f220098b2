/*
 * Shows a new-house project's one-price block: a header of sales counts from onePriceInfo.saleInfo
 * and a horizontal list of frames from onePriceInfo.frames. Each section is hidden on its own when
 * its data is missing. BasePart drives the part: isValid decides whether it applies, init wires
 * the clicks, and onBindData fills both sections. A click on the whole part or on one frame goes
 * through go, which packs an OnePriceFilterRequestInfo and extra flags into a Bundle and opens
 * ResblockDynamicSaleListActivity, filtered by that frame when one was tapped.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.ListViewMeasureHeightTools;
import com.torneza.newlink.libcore.view.HorizontalListView;
import com.torneza.newlink.ui.house.model.NewHouseOnePriceFrameBean;
import com.torneza.newlink.ui.house.model.NewHouseOnePriceInfoBean;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.ui.house.sale.ResblockDynamicSaleListActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

public class OnePricePart extends BasePart<NewHouseResBlockDetailBean> implements AdapterView.OnItemClickListener {
    /**
     * Sent as sell_status_id on every request built in go, whether or not a frame was tapped.
     */
    private static final String ONSELL_STATE = "1"; //在售
    @BindView(R.id.btn_entry_dongtai_xiaokong)
    CommonTextView btnEntryDongtaiXiaokong;
    @BindView(R.id.tv_can_sell_count)
    CommonTextView tvCanSellCount;
    @BindView(R.id.tv_all_count)
    CommonTextView tvAllCount;
    @BindView(R.id.tv_yesterday_sell_count)
    CommonTextView tvYesterdaySellCount;
    @BindView(R.id.tv_week_sell_count)
    CommonTextView tvWeekSellCount;
    @BindView(R.id.tv_month_sell_count)
    CommonTextView tvMonthSellCount;
    @BindView(R.id.ll_onprice_header)
    LinearLayout llOnpriceHeader;
    @BindView(R.id.tv_newhouse_oneprice_all_house)
    CommonTextView tvNewhouseOnepriceAllHouse;
    @BindView(R.id.new_house_oneprice_horizontal_listview)
    HorizontalListView onPriceListView;

    /**
     * Accepts data only when onePriceInfo exists and at least one section has content, either a
     * saleInfo or a non-empty frames list.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        return data.onePriceInfo != null && (data.onePriceInfo.saleInfo != null || CollectionUtil.isNotEmpty(data.onePriceInfo.frames));
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_oneprice_frame);
    }

    /**
     * A click anywhere on the part calls go with no frame, so the request has no frame_id and the
     * bundle has no "frames" entry. A tap on a list item passes that item's frame instead.
     */
    @Override
    protected void init(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(null);
            }
        });
        onPriceListView.setOnItemClickListener(this);
    }

    /**
     * True only for the two exact codes below; any other value, null included, gives false, and go
     * passes the result on as the "type" flag.
     */
    private boolean isVillaOrDishang(String code) { //是否是别墅或底商
        return "107500000004".equals(code) || "107500000016".equals(code);
    }

    /**
     * Each setter hides its own section when its data is missing, so one section can show while
     * the other stays gone.
     */
    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        setOnePriceSaleInfo(data.onePriceInfo);
        setOnePriceFrame(data.onePriceInfo);
    }

    private void setOnePriceSaleInfo(@NonNull NewHouseOnePriceInfoBean onePriceInfo) {
        NewHouseOnePriceInfoBean.NewHouseOnePriceSaleInfoBean saleInfo = onePriceInfo.saleInfo;
        if (saleInfo == null) {
            llOnpriceHeader.setVisibility(View.GONE);
            return;
        } else {
            llOnpriceHeader.setVisibility(View.VISIBLE);
        }
        // Only the can-sell count is shown bare. Each of the other four counts is formatted
        // through DataUtil and then placed into a string resource as its argument.
        tvCanSellCount.setText(DataUtil.getFormatValue(saleInfo.canSellHouseNum));
        tvAllCount.setText(getContext().getString(R.string.newhouse_all_count, DataUtil.getFormatValue(saleInfo.totalHouseNum)));
        tvYesterdaySellCount.setText(getContext().getString(R.string.newhouse_yesterday_count, DataUtil.getFormatValue(saleInfo.yesterdaySellNum)));
        tvWeekSellCount.setText(getContext().getString(R.string.newhouse_week_count, DataUtil.getFormatValue(saleInfo.pastSevenSellNum)));
        tvMonthSellCount.setText(getContext().getString(R.string.newhouse_montch_count, DataUtil.getFormatValue(saleInfo.currentMonthDellNum)));
        
    }

    /**
     * A fresh adapter is created on every bind, so frames from an earlier bind are not kept.
     */
    private void setOnePriceFrame(@NonNull NewHouseOnePriceInfoBean onePriceInfo) {
        if (CollectionUtil.isEmpty(onePriceInfo.frames)) {
            onPriceListView.setVisibility(View.GONE);
            tvNewhouseOnepriceAllHouse.setVisibility(View.GONE);
            return;
        } else {
            onPriceListView.setVisibility(View.VISIBLE);
            tvNewhouseOnepriceAllHouse.setVisibility(View.VISIBLE);
        }
        NewHouseOnePriceAdapter onePriceAdapter = new NewHouseOnePriceAdapter(getContext());
        onPriceListView.setAdapter(onePriceAdapter);
        onePriceAdapter.setDatas(onePriceInfo.frames);
        // Runs after setDatas so the height is worked out with the new frames already in the
        // adapter.
        ListViewMeasureHeightTools.setHorizontalListViewHeight(onPriceListView);

    }

    /**
     * property_type and the "type" flag both come from stateFunction; for example, "107500000016"
     * sends type true. getData() must already hold the bound project when this runs.
     */
    private void go(NewHouseOnePriceFrameBean frame) {
        Bundle bundle = new Bundle();
        OnePriceFilterRequestInfo onePriceFilterRequestInfo = new OnePriceFilterRequestInfo();
        if (frame != null) {
            onePriceFilterRequestInfo.frame_id = frame.frameNameKey;
            bundle.putString("frames", frame.filterName);
        }
        onePriceFilterRequestInfo.property_type = getData().stateFunction;
        onePriceFilterRequestInfo.resblock_id = getData().resblockId;
        onePriceFilterRequestInfo.sell_status_id = ONSELL_STATE;
        bundle.putSerializable("info", onePriceFilterRequestInfo);
        bundle.putBoolean("type", isVillaOrDishang(getData().stateFunction));
        bundle.putString("sell_status", getContext().getString(R.string.newhouse_sell_state_zaishou));
        IntentUtil.goToOthers(getContext(), ResblockDynamicSaleListActivity.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is the one set in setOnePriceFrame, and position indexes the frames passed
        // to it there.
        go(((NewHouseOnePriceAdapter) onPriceListView.getAdapter()).getItem(position));
    }
}
