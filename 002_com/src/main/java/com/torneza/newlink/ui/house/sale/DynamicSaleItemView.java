/*
 * Draws one floor row of a building's sales status: a unit or floor heading plus a grid of single
 * homes. The view inflates its layout into itself, binds its child views through ButterKnife, and
 * attaches a SingleHouseAdapter to the grid. Callers then use update to fill the row from a
 * DynamicSaleBean and showUnitTitle to pick which heading strip is visible. The adapter turns each
 * HouseBean into a cell, reuses recycled cells through a holder kept in the view tag, and colours
 * each cell by its sale status.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房详情（销售动态）子项Layout
 */

public class DynamicSaleItemView extends LinearLayout {

    @BindView(R.id.floor_space)
    LinearLayout mFloorSpace;
    @BindView(R.id.unit_title_layout)
    LinearLayout mUnitTitleLayout;
    @BindView(R.id.unit_title)
    CommonTextView mUnitTitle;
    @BindView(R.id.floor_title)
    CommonTextView mFloorTitle;
    @BindView(R.id.room_container)
    SpreadGridView mRoomContainer;

    /**
     * Created once in initView and reused across update calls, so the grid keeps one adapter for
     * the view's whole life.
     */
    private SingleHouseAdapter mSingleHouseAdapter;

    public DynamicSaleItemView(Context context) {
        this(context, null);
    }

    public DynamicSaleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs once per instance whichever
     * constructor is used.
     */
    public DynamicSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dynamic_sale_listitem_layout, this);
        // Binding must come after inflate, because the bound views exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);
        mSingleHouseAdapter = new SingleHouseAdapter(getContext());
        mRoomContainer.setAdapter(mSingleHouseAdapter);
    }

    public void update(DynamicSaleBean bean) {
        if (bean != null) {
            // The unit heading joins ban_name and unit with no separator; for example, "A" and "2"
            // give "A2".
            mUnitTitle.setText(bean.ban_name + bean.unit);
            mFloorTitle.setText(getResources().getString(R.string.resblock_floor_title, bean.floor));

            // 设置单元内房间数据
            if (bean.house != null && bean.house.size() > 0) {
                // Reached only for a non-empty list. A null or empty list leaves the adapter as it
                // is, so the grid keeps the houses from the previous update.
                mSingleHouseAdapter.setData(bean.house);
            }
        }
    }

    public void showUnitTitle(boolean shown) {
        // The two strips exclude each other: true shows the unit heading and removes the floor
        // spacer, and false does the reverse. GONE is used so the hidden strip takes no space.
        if (shown) {
            mFloorSpace.setVisibility(View.GONE);
            mUnitTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mFloorSpace.setVisibility(View.VISIBLE);
            mUnitTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the house cells to the grid from a list that setData replaces as a whole.
     */
    public static class SingleHouseAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Starts as an empty list rather than null, so getCount returns 0 before any data is set.
         */
        private List<DynamicSaleBean.HouseBean> houses = new ArrayList<>();

        public SingleHouseAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<DynamicSaleBean.HouseBean> house) {
            // Stores the caller's list itself, not a copy, then notifies the grid so it redraws
            // with the new count.
            houses = house;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return houses.size();
        }

        @Override
        public Object getItem(int position) {
            return houses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseHolder houseHolder;
            // Only a fresh cell is inflated and tagged with a new holder. A recycled cell reuses
            // its holder, so the child lookups run once per cell.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.single_house_layout, null);
                houseHolder = new HouseHolder(convertView);
                convertView.setTag(houseHolder);
            } else {
                houseHolder = (HouseHolder) convertView.getTag();
            }

            final DynamicSaleBean.HouseBean houseBean = (DynamicSaleBean.HouseBean) getItem(position);
            updateHouse(houseBean, houseHolder);
            return convertView;
        }

        private void updateHouse(DynamicSaleBean.HouseBean bean, HouseHolder holder) {
            holder.mHouseNum.setText(bean.name);
            holder.mHouseRoom.setText(bean.frame_style);
            // An empty area or price shows blank text; otherwise the value is formatted into a
            // string resource.
            holder.mHouseArea.setText(TextUtils.isEmpty(bean.area) ? "" : mContext.getResources().getString(R.string.dynamic_sale_area_unit, bean.area));
            holder.mHousePrice.setText(TextUtils.isEmpty(bean.price) ? "" : mContext.getResources().getString(R.string.dynamic_sale_price_unit, bean.price));

            // 售卖状态数据处理
            if ("1".equals(bean.sell_status)) {
                holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_00beb3));
                holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            } else {
                holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }
        }

        /**
         * Caches the cell's child views so that binding a reused cell does not search its view
         * tree again.
         */
        private class HouseHolder {
            public LinearLayout mHouseRoot;
            public CommonTextView mHouseNum;
            public View mHouseSpace;
            public CommonTextView mHouseRoom;
            public CommonTextView mHouseArea;
            public CommonTextView mHousePrice;

            public HouseHolder(View view) {
                mHouseRoot = (LinearLayout) view.findViewById(R.id.house_root);
                mHouseNum = (CommonTextView) view.findViewById(R.id.house_num);
                mHouseSpace = view.findViewById(R.id.house_space);
                mHouseRoom = (CommonTextView) view.findViewById(R.id.house_room);
                mHouseArea = (CommonTextView) view.findViewById(R.id.house_area);
                mHousePrice = (CommonTextView) view.findViewById(R.id.house_price);
            }
        }
    }
}
