/*
 * Carries the full detail of one property in a single Serializable bean: address, price, plans,
 * rules, agents, discounts, dynamics and recommendations. It has no behavior. The nested
 * SaleFeature, CommissionRule, CustomerRule, IncentivePolicy and NewDynamic classes group
 * sub-objects of the response. Gson's SerializedName maps the JSON key schema onto a differently
 * named link field in each of these nested classes. Fields that start at -1 or 1 keep that value
 * when parsed data leaves them out, so an absent isFollow reads -1 rather than 0.
 */
package com.torneza.newlink.ui.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseResBlockDetailBean implements Serializable {

    /**
     * The fixed serial version keeps older serialized forms readable. Every nested class here is
     * Serializable too, because serializing this bean walks all its fields.
     */
    private static final long serialVersionUID = 5783761579333689746L;

    /**
     * 是否关注楼盘
     */
    public int isFollow = -1;

    /**
     * 城市名
     */
    public String cityName;

    /**
     * 项目ID
     */
    public String projectId;

    /**
     * 楼盘ID
     */
    public String resblockId;

    /**
     * 项目名称
     */
    public String projectName;

    /**
     * 项目地址
     */
    public String resblockAddr;

    /**
     * 销售地址
     */
    public String salesAddr;

    /**
     * 楼盘名称
     */
    public String name;

    /**
     * dm编辑链接
     */
    public String DMUrl;

    /**
     * Sales office phone as plain text; no format is enforced here.
     */
    public String salesOfficePhone;

    /**
     * Count, price trend and area rank are primitive ints, so they read 0 when not supplied.
     */
    public int areaTotalCount;
    public int avgPriceTrend;
    public int avgPriceAreaRank;
    /**
     * 均价
     */
    public double avgPrice;

    /**
     * 参考均价
     */
    public double referenceAvgPrice;
    /**
     * 刷新时间
     */
    public long priceUpdateTime;

    /**
     * 区域
     */
    public String area;

    /**
     * 区位
     */
    public String areaLocation;

    /**
     * 交付日期 缺
     */
    public String develop;

    /**
     * 物业公司
     */
    public String propertyCompany;

    /**
     * 物业费
     */
    public double propertyFee;

    /**
     * 物业年限
     */
    public String propertyYear;

    /**
     * 总价范围开始
     */
    public double minTotalPrice;

    /**
     * 总价范围结束
     */
    public double maxTotalPrice;

    /**
     * 楼盘标签 缺
     */
    public List<String> tags;

    /**
     * 绿化率
     */
    public double greenRate;

    /**
     * 容积率
     */
    public double cubage;

    /**
     * 楼盘位置 缺
     * 城市交通+(池塘 公园 绿地等 可能有一个或多个)
     */
    public String locationInfo;

    /**
     * 楼盘位置链接
     */
    public String locationInfoUrl;

    /**
     * 经度
     */
    public double longtitude;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 租售标签
     */
    public String buildTypeName;

    /**
     * 楼盘类型
     */
    public String buildType;

    /**
     * 楼盘图片 element : {imageUrl:"", type:""}
     */
    public List<NewHouseAlbumImageBean> images;

    /**
     * 是否有vr
     */
    public int hasVr;

    /**
     * 是否有大盘
     */
    public boolean hasDatum;

    /**
     * 是否有最新大盘
     */
    public boolean hasNewDatum;

    /**
     * 销售装修
     */
    public String fitmentType;

    /**
     * 备注
     */
    public String fitmentRemark;

    /**
     * 装修价格
     */
    public double fitmentPrice;

    /**
     * 其他费用
     */
    public String otherFee;

    /**
     * 规划楼栋数 缺
     */
    public int planRoom;

    /**
     * 规划车位数 缺
     */
    public int planParking;

    /**
     * 在售户型列表 element:{name:"",size:"",rooms:"",saleCount:"",totalPrice:""} 缺
     */
    public ArrayList<NewHouseFrameBean> sellingFrame;
    /**
     * A separate plan list with the same element type as sellingFrame.
     */
    public ArrayList<NewHouseFrameBean> sellingFrameVisit;

    /**
     * 周边楼盘均价
     */
    public double nearbyResblockAvgPrice;

    /**
     * 楼盘动态 缺
     */
    public NewDynamic newDynamic;

    /**
     * 状态名 缺
     */
    public String state;

    /**
     * 是否已经预约 缺
     */
    public int openExpectSign = -1;

    /**
     * 是否已经预约 缺
     */
    public int handOverExpectSign = -1;

    /**
     * 发包队
     */
    public List<NewHouseAgentItem> agentList;

    /**
     * 折扣房源
     */
    public int discountRoomTotal;
    /**
     * Discounted houses. discountRoomTotal is stored separately, so it need not equal this list's
     * size.
     */
    public List<DiscountHouseBean> discountRoom;

    /**
     * 一口价信息
     */
    public NewHouseOnePriceInfoBean onePriceInfo;

    /**
     * 合作开始时间
     */
    public long cooperateDateStart;

    /**
     * 合作结束时间
     */
    public long cooperateDateEnd;

    /**
     * 报备开始时间
     */
    public long cooperationStartForreg;

    /**
     * 报备结束时间
     */
    public long cooperationEndForreg;

    /**
     * A primitive int flag, set independently of the boolean canRegister.
     */
    public int registerEnabled;

    /**
     * 附近楼盘数
     */
    public int nearByCount = -1;

    /**
     * 1 系统标签，可修改  0人工标签,不可修改 缺
     */
    public String stateFunction;

    /**
     * 是否可报备 缺
     */
    public boolean canRegister;

    /**
     * 天正日期
     */
    public float beginDayTime;

    /**
     * 天正日期
     */
    public float endDayTime;

    /**
     * 楼盘开盘日期
     */
    public long openDate;

    /**
     * 相同开盘日期的楼盘数
     * 0-10表示10
     * 11-50表示50
     * 51-100表示100
     * 100以上显示实际数量
     */
    public int sameOpenCount;
    /**
     * 1:合作；2：刚开.
     */
    public int cStatus;

    /**
     * 是否能够维护0，不可以，1可以 缺
     */
    public int isMaintain = 1;

    /**
     * 最近一次合作的最新/最早楼盘 缺
     */
    public long mostNewResblock;
    /**
     * A primitive long like mostNewResblock, so it reads 0 when unset.
     */
    public long mostEarlyLauch;

    /**
     * sched 缺
     */
    public String schedule_url;

    /**
     * 附近地铁
     */
    public String stationName;
    /**
     * 地铁距离描述
     */
    public String subwayDistance;

    /**
     * 在售套数 缺
     */
    public String onSaleNum;
    /**
     * 待售套数 缺
     */
    public String toSaleNum;

    /**
     * 项目折扣规则信息地址
     */
    public String discountInfoUrl;

    /**
     * 折扣标签
     */
    public List<String> discountTags;

    /**
     * 是否显示单价
     * 1：展示
     * 2：待定
     * 3：秒杀   显示每个单独的秒杀信息
     * 5：均价
     * 6：整盘秒杀  只显示整盘秒杀的信息
     */
    public int showPrice;

    /**
     * 单价单位
     */
    public String showPriceUnit;

    /**
     * 单价描述
     */
    public String showPriceDesc;

    /**
     * Display name paired with stateFunction.
     */
    public String stateFunctionName;

    /**
     * 经纬度数组
     * 百度／高德
     */
    public String storeLongitude;
    /**
     * Both coordinates are strings, unlike the double longtitude and latitude fields, and must be
     * parsed before numeric use.
     */
    public String storeLatitude;

    public String warmType;

    /**
     * Sale feature summary with its link; null when the response omits it.
     */
    public SaleFeature saleFeature;

    /**
     * Static nested, so it can be created without an enclosing bean.
     */
    public static class SaleFeature implements Serializable {
        public String soldCharact;

        /**
         * Gson fills saleFeatureUrl from the JSON key schema, not from a key named after the
         * field.
         */
        @SerializedName("schema")
        public String saleFeatureUrl;
    }

    /**
     * Commission rules: a link plus three summary strings.
     */
    public CommissionRule commissionRule;

    /**
     * Static nested and Serializable like the other rule groups; comRuleUrl also comes from the
     * JSON key schema.
     */
    public static class CommissionRule implements Serializable {

        /**
         * 报备
         */
        @SerializedName("schema")
        public String comRuleUrl;
        public String comRulePostRe;// 报备分佣摘要
        public String comRuleGroupPurch;// 项目组团购分佣摘要
        public String comRulePerform;// 业绩折算摘要
    }


    /**
     * Customer ownership rules. The cooperation period bounds are boxed Long, so they can be null.
     */
    public CustomerRule customerRule;

    public static class CustomerRule implements Serializable {

        public String custRuleRegistAll;// 客户所有权规则详情，10包销 20 全员散户  30共享散户 40团队散户 50略 60略
        /**
         * Boxed, so it is null when missing, and unboxing it into a long would throw
         * NullPointerException.
         */
        public Long custRuleCoopStart;// 合作开始时间
        public Long custRuleCoopEnd;// 合作结束时间
        public String custRulePreRegist;// 筹备期独家时长 0 无筹备期收客，其他：N天
        public String custRuleShowDate;// 带看有效期N月
        /**
         * 报备
         */
        @SerializedName("schema")
        public String custRuleUrl;
    }



    /**
     * Incentive policy flag and its link.
     */
    public IncentivePolicy incentivePolicy;

    public static class IncentivePolicy implements Serializable {

        public String excitationPolicy;// 是否有销售激励政策 1有 0无
        /**
         * 优惠政策
         */
        @SerializedName("schema")
        public String excitationPolicyUrl;
    }


    /**
     * Recommendation block, reusing NewHouseRecommendResblockInfo with its own self item and list.
     */
    public NewHouseRecommendResblockInfo recommendResblock;

    /**
     * Dynamics preview. total is a separate count from list, so the two need not match.
     */
    public static class NewDynamic implements Serializable{
        public int total;
        public List<NewHouseResblocDynamicBean> list;
        // 楼盘详情
        @SerializedName("schema")
        public String scheme;
    }
}
