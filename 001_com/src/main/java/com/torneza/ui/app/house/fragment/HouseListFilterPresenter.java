/*
 * Keeps the house list's filter choices for vertical, price and rooms in step across three places:
 * the presenter's index fields, the static HouseListFilterFragmentView.mSelected record, and the
 * shared OwnerHouseListInfo request object. Each filter method takes an index from the view,
 * writes the matching request values into info, has IHouseListFIlter relabel or clear that filter
 * and hide all filter views, then notifies refreshListener. Index 0 always clears a filter, and
 * price index -1 marks a typed custom range. initSelected reads mSelected back to restore the
 * labels, and clearAll wipes every filter.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.model.bean.OwnerHouseListInfo;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.itf.ItfFilterRefresh;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

public class HouseListFilterPresenter {

    private IHouseListFIlter filterView;

    /**
     * Bound once, at construction, to the object then held in OwnerHouseListFragment.requestInfo;
     * every filter write here goes to that object, except receiveResult's setTipUnionIds call,
     * which goes through requestInfo directly.
     */
    private OwnerHouseListInfo info = OwnerHouseListFragment.requestInfo;

    /**
     * 0 means no choice; mPriceIdex is -1 while a typed custom range is active.
     */
    public int mVerticalIndex;
    public int mPriceIdex;
    public int mRoomsIndex;

    public String minPrice;
    public String maxPrice;

    /**
     * Must be assigned before filterVertical, filterPrice, filterHouseRooms or receiveResult runs,
     * since each calls iRefresh on it unconditionally.
     */
    public ItfFilterRefresh refreshListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseListFilterPresenter(IHouseListFIlter filterView) {
        this.filterView = filterView;
    }


    //~~~~~~~~~~~板块~~~~~~~~~~~

    public void filterVertical(int which, String[] verticalParam) {
        // Any index other than 0 reads verticalParam[which], so verticalParam needs more than
        // which entries; for example, which 2 needs at least 3.
        if (which == 0) {
            filterView.clearVertical();
            clearVertical();
        } else {
            mVerticalIndex = which ;
            info.vertical = verticalParam[mVerticalIndex];
            filterView.filterVerticalText(mVerticalIndex);
        }

        filterView.hideAllFilterViews();
        refreshListener.iRefresh();
    }

    /**
     * A key missing from the bundle gives null, which leaves that condition unset in the request.
     */
    public void receiveResult(Bundle bundle) {
        info.status = bundle.getString("status");
        info.ownership = bundle.getString("payment");
        info.role = bundle.getString("role");
        info.tags = bundle.getString("tags");
        info.face = bundle.getString("face");
        info.order = bundle.getString("sort");
        info.age = bundle.getString("year");
        info.minArea = bundle.getString("minarea");
        info.maxArea = bundle.getString("maxarea");

        OwnerHouseListFragment.requestInfo.setTipUnionIds(
                bundle.getString("district") , bundle.getString("bizcircle"));
        //更新界面视图
        refreshListener.iRefresh();
    }

    /**
     * which 0 clears, -1 stores the custom strings as given, and any other index reads
     * PriceParam[which] as {min, max}; a row {100, 200} sets "100" and "200". PriceParam is read
     * only in the preset branch, which is why receiveTypedPrice can pass null.
     */
    public void filterPrice(int which, Integer[][] PriceParam, String mMinCustomPrice, String mMaxCustomPrice) {
        if (which == 0) {
            filterView.clearPrice();
            clearPrice();
        } else
            if (which != -1) {
                mPriceIdex = which ;
                info.minPrice = PriceParam[mPriceIdex][0].toString();
                info.maxPrice = PriceParam[mPriceIdex][1].toString();
                filterView.filterPriceText();
            } else {
                mPriceIdex = -1;
                info.minPrice = mMinCustomPrice;
                info.maxPrice = mMaxCustomPrice;
                filterView.filterPriceText();
            }

        filterView.hideAllFilterViews();
        refreshListener.iRefresh();

    }

    /**
     * Checks run in order and stop at the first failure with a toast; only a range that passes is
     * saved to mSelected and applied through filterPrice(-1, ...).
     */
    public void receiveTypedPrice() {
        minPrice = filterView.getTypedMinPrice();
        maxPrice = filterView.getTypedMaxPrice();

        // Erasing both fields while a custom range is stored removes the price filter instead of
        // being treated as missing input.
        if (!Tools.isEmpty(HouseListFilterFragmentView.mSelected.sCustomMinPrice)
                && !Tools.isEmpty(HouseListFilterFragmentView.mSelected.sCustomMaxPrice)
                && TextUtils.isEmpty(minPrice)
                && TextUtils.isEmpty(maxPrice)) {
            filterView.clearPrice();
            clearPrice();
            filterView.hideAllFilterViews();
            refreshListener.iRefresh();
        } else if (Tools.isEmpty(minPrice)) {
            ToastUtil.toast("请输入最小自定义价格");
        } else if (Tools.isEmpty(maxPrice)) {
            ToastUtil.toast("请输入最大自定义价格");

        } else if (Long.valueOf(maxPrice) == 0) {
            ToastUtil.toast("请输入大于0的价格");

        } else if (Long.valueOf(maxPrice) < Long.valueOf(minPrice)) {
            ToastUtil.toast("最大自定义价格必须大于等于最小自定义价格");

        } else {
            HouseListFilterFragmentView.mSelected.sCustomMinPrice = minPrice;
            HouseListFilterFragmentView.mSelected.sCustomMaxPrice = maxPrice;
            filterPrice(-1, null, minPrice, maxPrice);
        }

    }

    //~~~~~~~~~~~户型~~~~~~~~~~~

    public void filterHouseRooms(int which) {
        // Index 6 means six or more, with Integer.MAX_VALUE as an open upper bound; any other
        // nonzero index is an exact count, so 3 gives min and max "3".
        if (which == 0) {
            filterView.clearHouseRooms();
            clearRooms();
        } else {
            filterView.filterRoomsText(which);
            mRoomsIndex = which ;
            if (which == 6) {
                info.minRoom = String.valueOf(which);
                info.maxRoom = String.valueOf(Integer.MAX_VALUE);
            } else {
                info.minRoom = String.valueOf(which);
                info.maxRoom = String.valueOf(which);
            }
        }
        filterView.hideAllFilterViews();
        refreshListener.iRefresh();

    }


    /**
     * ~~~~~~~~~~~ 清除/获取 数据方法~~~~~~~~~~~
     */
    public void clearVertical() {
        // Resets both the presenter and mSelected and nulls the request value; the caller clears
        // the view itself.
        mVerticalIndex = 0;
        HouseListFilterFragmentView.mSelected.mVerticalIndex = 0;
        info.vertical = null;
    }



    public void clearPrice() {
        // Emptying the stored custom bounds matters because receiveTypedPrice reads them to tell a
        // reset from missing input.
        HouseListFilterFragmentView.mSelected.mPriceIndex = 0;
        HouseListFilterFragmentView.mSelected.sCustomMinPrice = "";
        HouseListFilterFragmentView.mSelected.sCustomMaxPrice = "";
        mPriceIdex = 0;
        info.minPrice = null;
        info.maxPrice = null;
    }

    public void clearRooms() {
        mRoomsIndex = 0;
        HouseListFilterFragmentView.mSelected.mRoomsIndex = 0;
        info.minRoom = null;
        info.maxRoom = null;
    }

    /**
     * Only copies indices and relabels, leaving info untouched; -1 is tested before the nonzero
     * case, so a custom range shows as custom.
     */
    public void initSelected() {

        //板块选择
        if (HouseListFilterFragmentView.mSelected.mVerticalIndex != 0) {
            mVerticalIndex = HouseListFilterFragmentView.mSelected.mVerticalIndex;
            filterView.filterVerticalText(mVerticalIndex);
        }
        //室选择
        if (HouseListFilterFragmentView.mSelected.mRoomsIndex != 0 ) {
            mRoomsIndex = HouseListFilterFragmentView.mSelected.mRoomsIndex;
            filterView.filterRoomsText(mRoomsIndex);
        }
        //更多条件是否选择
        if (HouseListFilterFragmentView.mSelected.isFilterMore){
            filterView.filterMoreText();
        }

        //价格
        if (HouseListFilterFragmentView.mSelected.mPriceIndex == -1) {
            mPriceIdex = -1;
            filterView.filterPriceText();

        } else
            if (HouseListFilterFragmentView.mSelected.mPriceIndex != 0) {
                mPriceIdex = HouseListFilterFragmentView.mSelected.mPriceIndex;
                filterView.filterPriceText();
            }

    }

    /**
     * Unlike the single filter methods, this does not call refreshListener, so the caller decides
     * when to refresh.
     */
    public void clearAll() {
        clearVertical();
        filterView.clearVertical();
        clearPrice();
        filterView.clearPrice();
        clearRooms();
        filterView.clearHouseRooms();
        filterView.clearFilterMore();
        HouseListFilterMoreActivity.clearAllIndex();
    }
}
