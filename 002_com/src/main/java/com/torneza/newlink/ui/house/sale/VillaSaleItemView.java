/*
 * Row view for a villa sale record. It inflates its layout into itself, binds the room grid, and
 * shows the record's house list through a SingleHouseAdapter taken from DynamicSaleItemView. The
 * adapter is created once per view and refilled on each update, so a reused row keeps one adapter.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;

public class VillaSaleItemView extends LinearLayout {
    @BindView(R.id.room_container)
    SpreadGridView mRoomContainer;

    private DynamicSaleItemView.SingleHouseAdapter mSingleHouseAdapter;

    /**
     * Every constructor ends in initView, so the view is inflated and bound whichever constructor
     * is used.
     */
    public VillaSaleItemView(Context context) {
        this(context, null);
    }

    public VillaSaleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VillaSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.villa_sale_listitem_layout, this);
        ButterKnife.bind(this);
        mSingleHouseAdapter = new DynamicSaleItemView.SingleHouseAdapter(getContext());
        mRoomContainer.setAdapter(mSingleHouseAdapter);
    }

    public void update(DynamicSaleBean item) {
        // When the item is null or its house list is empty, the grid is hidden so no rows
        // from a previous item are shown.
        if (item == null || item.house == null || item.house.size() <= 0) {
            mRoomContainer.setVisibility(GONE);
            return;
        }
        // Visibility is restored here because a reused row may have been hidden by an earlier
        // empty record.
        mRoomContainer.setVisibility(VISIBLE);
        mSingleHouseAdapter.setData(item.house);
    }
}
