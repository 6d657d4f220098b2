/*
 * Wraps a house list item with a selection flag. The static mappers build new HouseSelectListVo
 * objects from HouseSourceListVo ones, all set to one given isChecked value, and equality and
 * hashing depend only on houseID. Each method first offers its call to PatchProxy.proxy and
 * returns that result instead when it reports isSupported.
 */
package com.cydetec.alliance.common.model.house;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HouseSelectListVo extends HouseSourceListVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7058380534945937147L;
    public boolean isChecked;

    /**
     * Maps each element in turn, so the result keeps the input's size and order; an empty input
     * gives an empty list.
     */
    public static ArrayList<HouseSelectListVo> mapHouseSourceList(List<HouseSourceListVo> houseSourceList, boolean isChecked) {

        // The boolean goes into the argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{houseSourceList, new Byte((byte) (isChecked ? 1 : 0))}, null, HouseSelectListVo.changeQuickRedirect, true, 29842, new Class[]{List.class, Boolean.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<HouseSelectListVo> dataList = new ArrayList<>();
        for (HouseSourceListVo houseSourceListVo : houseSourceList) {
            dataList.add(mapHouseSourceListVo(houseSourceListVo, isChecked));
        }
        return dataList;
    }

    /**
     * Copies field by field into a new object and sets isChecked from the argument; reference
     * fields such as tags and recentVisitTime are shared with item, not duplicated. A
     * HouseSourceListVo field reaches the copy only if it is assigned here, so quickTags,
     * fbExpoId, resourcePoolTimestamp, vrStatus, qualityScore and isFocus keep their defaults.
     */
    public static HouseSelectListVo mapHouseSourceListVo(HouseSourceListVo item, boolean isChecked) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Byte((byte) (isChecked ? 1 : 0))}, null, HouseSelectListVo.changeQuickRedirect, true, 29841, new Class[]{HouseSourceListVo.class, Boolean.TYPE}, HouseSelectListVo.class);
        if (proxyResult.isSupported) {
            return (HouseSelectListVo) proxyResult.result;
        }
        HouseSelectListVo result = new HouseSelectListVo();

        result.houseID = item.houseID;
        result.name = item.name;
        result.status = item.status;
        result.bedroomCount = item.bedroomCount;
        result.parlorCount = item.parlorCount;
        result.kitchenCount = item.kitchenCount;
        result.toiletCount = item.toiletCount;
        result.area = item.area;
        result.floor = item.floor;
        result.totalFloor = item.totalFloor;
        result.floorInfo = item.floorInfo;
        result.orientation = item.orientation;
        result.tags = item.tags;
        result.createTime = item.createTime;
        result.totalPrice = item.totalPrice;
        result.price = item.price;
        result.delType = item.delType;
        result.imgUrl = item.imgUrl;
        result.priceTrend = item.priceTrend;
        result.showingCount = item.showingCount;
        result.mUrl = item.mUrl;
        result.bookShowInfo = item.bookShowInfo;
        result.recentVisitTime = item.recentVisitTime;
        result.holderName = item.holderName;
        result.holderId = item.holderId;
        result.isChecked = isChecked;
        result.schemeUrl = item.schemeUrl;
        result.isHosting = item.isHosting;
        result.apperanceText = item.apperanceText;
        result.isFromBookShow = item.isFromBookShow;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 29839, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) {
            return true;
        }
        // The getClass test means a plain HouseSourceListVo with the same houseID is never equal
        // to this object.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HouseSelectListVo vo = (HouseSelectListVo) o;
        // Only houseID counts, so two items with houseID "12" are equal even when one is checked
        // and the other is not, and a HashSet keeps just one of them.
        return houseID.equals(vo.houseID);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29840, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Hashes houseID alone, which keeps hashCode consistent with equals.
        return houseID.hashCode();
    }
}
