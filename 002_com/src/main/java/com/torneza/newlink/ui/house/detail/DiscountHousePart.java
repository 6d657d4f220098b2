/*
 * Shows a short list of discounted rooms with a total-count header and sends taps on it to other
 * screens. init builds the adapter and list once. onBindData stores the project and block ids in
 * fields and hands the room list to the adapter, which is given MAX_VISIBLE_COUNT as its maximum.
 * A row tap opens EnterActivity with those stored ids plus the room id. A header tap opens
 * DiscountHouseActivity with ids read from the current data at tap time.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.ui.house.discount.DiscountHouseActivity;
import com.torneza.newlink.ui.house.discount.DiscountHouseAdapter;
import com.torneza.newlink.ui.house.discount.EnterActivity;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class DiscountHousePart extends BasePart<NewHouseResBlockDetailBean> {
    private static final int MAX_VISIBLE_COUNT = 2;
    @BindView(R.id.tib_specialprice)
    RelativeLayout mTibSpecialPriceRl;
    @BindView(R.id.tv_cheap_house_count)
    CommonTextView mCheapHouseCountTv;
    @BindView(R.id.newhouse_detail_cheap_house_listview)
    RecyclerView mCheapHouseRecyclerView;
    private DiscountHouseAdapter mCheapHosueAdapter;
    private String projectId, resblockId;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // The part counts as valid only with at least one discounted room, which is what lets
        // onBindData use data and its room list without null checks.
        return data != null && data.discountRoom != null && data.discountRoom.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_cheap_house);
    }

    @Override
    protected void init(View view) {
        mCheapHosueAdapter = new DiscountHouseAdapter();
        mCheapHosueAdapter.setMaxCount(MAX_VISIBLE_COUNT);
        // The divider height is 0.6 dp converted to pixels, for example about 2 px at a density of
        // 3, drawn in the divider_color resource.
        mCheapHouseRecyclerView.addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(getContext(), (float) 0.6))
                .color(getContext().getResources().getColor(R.color.divider_color)).build());
        mCheapHouseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        mCheapHouseRecyclerView.setNestedScrollingEnabled(false);
        mCheapHouseRecyclerView.setAdapter(mCheapHosueAdapter);
        mCheapHosueAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<DiscountHouseBean>() {

            @Override
            public void onItemClick(BaseRecyclerViewAdapter adapter, View view, DiscountHouseBean item, int position) {
                // The block and project ids are the ones stored by the latest onBindData; only the
                // room id comes from the tapped item.
                EnterActivity.startActivity(getContext(), projectId, resblockId, item.id);
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        resblockId = data.resblockId;
        projectId = data.projectId;
        List<DiscountHouseBean> cheapHouseList = data.discountRoom;
        // The header shows the bean's discountRoomTotal rather than the list size. It can
        // therefore exceed the rows shown, for example a total of 5 above 2 rows.
        mCheapHouseCountTv.setText(getContext().getString(R.string.newhouse_cheap_house_total_count, data.discountRoomTotal));
        mCheapHosueAdapter.setData(cheapHouseList);
    }

    @OnClick(R.id.tib_specialprice)
    public void OnClick(View view) {
        // Only the tib_specialprice view is handled, and the binding attaches this method to that
        // view alone.
        if (view.getId() == R.id.tib_specialprice) {
            DiscountHouseActivity.startActivity(getContext(), getData().projectId, getData().resblockId);
        }
    }
}
