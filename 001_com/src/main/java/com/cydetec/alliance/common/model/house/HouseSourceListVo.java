/*
 * Models one house listing, with Gson's @SerializedName mapping JSON keys onto field names, plus
 * label, price-trend and VR constants. Two helpers derive flags from fields, and the static
 * mapHouseSourceListVo turns a HouseSelectListVo back into a plain HouseSourceListVo.
 */
package com.cydetec.alliance.common.model.house;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class HouseSourceListVo implements Serializable {

    public static final int LABEL_NONE = 0; // 不显示标签
    public static final int LABEL_OUT = 1; // "已下架"
    public static final int LABEL_HOST = 2; // "托管中"
    public static final int LABEL_DEAL = 3; // "已成交"
    public static final int LABEL_OVERDUE = 4; // "已过期"

    /**
     * PRICE_FALL is -1, so these values are signed; an unset priceTrend reads 0, the same value as
     * PRICE_FLAT.
     */
    public static final int PRICE_FLAT = 0; // 持平
    public static final int PRICE_RISE = 1; // 涨价
    public static final int PRICE_FALL = -1; // 降价

    public static final int SHOW_VR_PIC = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -8329294078549368717L;
    /**
     * Gson fills houseID from either the "id" or the "houseId" key and writes it back out under
     * "id".
     */
    @SerializedName(value = "id", alternate = {"houseId"})
    public String houseID;//房源编号
    public String name;//房源名称
    public int status;//房源状态
    /**
     * The JSON keys differ from the field names, as "bedroomAmount" fills bedroomCount and
     * "cookroomAmount" fills kitchenCount. Renaming the Java field is harmless, but changing the
     * annotation value means that key no longer fills the field and it stays 0.
     */
    @SerializedName("bedroomAmount")
    public int bedroomCount;//卧室房间数
    @SerializedName("parlorAmount")
    public int parlorCount;//客厅房间数
    @SerializedName("cookroomAmount")
    public int kitchenCount;//厨房房间数
    @SerializedName("toiletAmount")
    public int toiletCount;//卫生间房间数
    public double area;//房源面积
    public String floor;//楼层位置
    public String totalFloor;//总楼层
    public String floorInfo;//楼层描述
    @SerializedName("face")
    public String orientation;//朝向
    @SerializedName("tags")
    public List<CustomerTag> tags;//标签
    public String createTime;//创建时间
    public float totalPrice;//价格
    public float price;//单价
    @Deprecated
    public int showingCount;//预约看数量，【预约看房列表使用】
    public int delType;//委托类型 1出售 2出租*
    @SerializedName("img")
    public String imgUrl;//图片
    public int priceTrend;//价格走势*
    public String mUrl;//mUrl*

    @SerializedName("bookshowInfo")
    public String bookShowInfo;//预约口述，【预约看房列表使用】
    public RecentVisitTime recentVisitTime;//最近带看*
    public String holderName;//房主*
    public String holderId;//ucid*
    @SerializedName("quickTags")
    public List<String> quickTags;
    public String schemeUrl;
    public boolean isHosting; //判断是否是托管房源

    public String apperanceText;//获取看房码
    public boolean isFromBookShow; //判断当前是否是从预约看入口过来

    public String fbExpoId;
    // 房源资源池到B端时间戳
    public long resourcePoolTimestamp;
    public int vrStatus;
    // 房源质量分描述
    public String qualityScore;
    // 是否关注
    public boolean isFocus;


    // 是否是推荐房源
    public boolean isRecommendHouse() {
        // Returns the proxied value when it reports isSupported and skips the check below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29843, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any non-null, non-empty fbExpoId gives true; null and "" both give false.
        return !TextUtils.isEmpty(fbExpoId);
    }

    // 该房源是否展示VR图标
    public boolean isShowVrPic() {
        // Only vrStatus 1 gives true; the default 0 and every other value give false. This method
        // has no PatchProxy check, so its body always runs.
        return vrStatus == SHOW_VR_PIC;
    }

    public static class RecentVisitTime implements Serializable {
        private static final long serialVersionUID = 717536715997499503L;

        public String text;//最近带看文案*
        public String color;//十六进制的RGB颜色代码，类似html的颜色，比如红色“#FF0000”*
    }

    /**
     * Builds a new plain HouseSourceListVo with the same field list as the forward mapper in
     * HouseSelectListVo, minus isChecked, which this class lacks. Reference fields such as tags
     * are shared, and fields not assigned here, like quickTags, fbExpoId and vrStatus, stay at
     * their defaults. Because the result's class differs, item.equals(result) returns false even
     * with the same houseID.
     */
    public static HouseSourceListVo mapHouseSourceListVo(HouseSelectListVo item) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, null, HouseSourceListVo.changeQuickRedirect, true, 29844, new Class[]{HouseSelectListVo.class}, HouseSourceListVo.class);
        if (proxyResult.isSupported) {
            return (HouseSourceListVo) proxyResult.result;
        }
        HouseSourceListVo result = new HouseSourceListVo();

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
        result.schemeUrl = item.schemeUrl;
        result.isHosting = item.isHosting;
        result.apperanceText = item.apperanceText;
        result.isFromBookShow = item.isFromBookShow;
        return result;
    }
}
