/*
 * Shows the selling floor plans of a housing project: a header line with on-sale and to-sale
 * counts, a total of plans, and a horizontal list fed to HouseTypeAdapter. isValid decides whether
 * the bean has any plans; init sets up the list and adapter from the current data; onBindData
 * fills the header and hands the plan list to the adapter. Tapping the title row opens
 * NewHouseFramesActivity with the whole plan list and logs a click event. Views reach the fields
 * through FramePart_ViewBinding.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.ui.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

public class FramePart extends BasePart<NewHouseResBlockDetailBean> {

    @BindView(R.id.tv_recommend_count)
    CommonTextView mRecommendCountTv;
    @BindView(R.id.fl_sale_state)
    FrameLayout mSaleStateFl;
    @BindView(R.id.tv_sale_state)
    CommonTextView mSaleStateTv;
    @BindView(R.id.divider_housetype)
    View mDividerHouseType;
    @BindView(R.id.list_frame)
    RecyclerView mFrameRecyclerView;
    /**
     * Created once in init with the project id and name taken at that moment; onBindData only
     * replaces its item list.
     */
    private HouseTypeAdapter mHouseTypeAdapter;


    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // False for a null bean, a null plan list or an empty one, so a bean counts as valid only
        // when it carries at least one plan.
        return data != null && data.sellingFrame != null && data.sellingFrame.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_recommend_list);
    }

    @Override
    protected void init(View view) {
        // Plans scroll sideways, spaced 30dp apart with a 30dp bottom margin, both converted to
        // pixels for the current screen density.
        mFrameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFrameRecyclerView.addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 30))
                .bottomMargin(DensityUtil.dip2px(getContext(), 30))
                .build());

        // Reads getData() here, so the part's data has to be set before init runs or this line
        // fails on null.
        mHouseTypeAdapter = new HouseTypeAdapter(getData().projectId, getData().projectName);
        mFrameRecyclerView.setAdapter(mHouseTypeAdapter);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean content) {
        // The on-sale text starts empty and the to-sale text starts as "", so a missing count adds
        // nothing to the header.
        SpannableStringBuilder onSaleHouseSb = new SpannableStringBuilder();
        String toSaleHouseSb = "";
        if (!TextUtils.isEmpty(content.onSaleNum)) {
            if ("0".equals(content.onSaleNum)) {
                onSaleHouseSb.append(getContext().getString(R.string.no_onsale_house));
            } else {
                // Replaces the builder with the count drawn at size 20 and then the suffix; for
                // onSaleNum "5" this gives a large "5" followed by 套在售.
                onSaleHouseSb = SpanBuilder.span(content.onSaleNum).absoluteSize(20, true).build().append("套在售");
            }
        }

        if (!TextUtils.isEmpty(content.toSaleNum)) {
            if ("0".equals(content.toSaleNum)) {
                toSaleHouseSb = getContext().getString(R.string.no_tosale_house);
            } else {
                toSaleHouseSb = getContext().getString(R.string.tosale_house_count, content.toSaleNum);
            }
        }

        // An empty string and null both count as missing here; with both counts missing the whole
        // sale-state row and its divider are hidden.
        if (TextUtils.isEmpty(content.onSaleNum) && TextUtils.isEmpty(content.toSaleNum)) {
            mSaleStateFl.setVisibility(View.GONE);
            mDividerHouseType.setVisibility(View.GONE);
        } else {
            mSaleStateFl.setVisibility(View.VISIBLE);
            mDividerHouseType.setVisibility(View.VISIBLE);
            // The slash is added only when both counts are present, so "5" and "3" give the
            // on-sale text, "/", then the to-sale text, while a single count shows alone.
            if (!TextUtils.isEmpty(content.onSaleNum) && !TextUtils.isEmpty(content.toSaleNum)) {
                onSaleHouseSb.append("/");
            }

            onSaleHouseSb.append(toSaleHouseSb);
            mSaleStateTv.setText(onSaleHouseSb);
        }

        // The count shown is the list size, so a bean with 4 plans puts 4 into the formatted
        // string.
        mRecommendCountTv.setText(getContext().getString(R.string.newhouse_huxing_jieshao_count, content.sellingFrame.size()));
        mFrameRecyclerView.setVisibility(View.VISIBLE);
        mHouseTypeAdapter.setData(content.sellingFrame);
    }

    @OnClick(R.id.recommend_title_layout)
    public void onClick(View view) {
        // The title row always opens the plan screen at index 0 and logs the click with the fixed
        // code.
        showDetail(0, true);
    }

    /**
     * Passes the full plan list plus the project id and name under the keys "data", "index", "id"
     * and "name", then records a click under the "newh/detail" page. With clickBuilding false the
     * code carries the 1-based position, so position 2 logs "10067_3".
     */
    private void showDetail(int position, boolean clickBuilding) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", getData().sellingFrame);
        bundle.putInt("index", position);
        bundle.putString("id", getData().projectId);
        bundle.putString("name", getData().projectName);
        IntentUtil.goToOthers(getContext(), NewHouseFramesActivity.class, bundle);

        String clickAction;
        if (clickBuilding) {
            clickAction = "10066";
        } else {
            clickAction = String.format("10067_%1$s", (position + 1));
        }

        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                .put("project_name", getData().projectName)
                .put("linkxinfangapp_click", clickAction)
                .build());
    }
}
