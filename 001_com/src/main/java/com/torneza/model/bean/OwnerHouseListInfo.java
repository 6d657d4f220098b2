package com.torneza.model.bean;

import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 房源列表搜索信息
 */
public class OwnerHouseListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int limit;
    /**
     * limit, offset, buyOrRent and requireParam are ints and read 0 until set; for requireParam, 0
     * is the only-my-houses filter.
     */
    public int offset;
    /**
     * 租售 ，比如0
     */
    public int buyOrRent;
    /**
     * 售全部 1出售 2待售,非等于【0】to【买卖0出售1待售】；租全部 3已租，非等于【1】to【租房0出租2待租3已租】
     */
    public String status;
    public String ownership;
    /**
     * 多选 商圈区域搜索,“丨id丨”岁街道id，丨1丨是区域id
     */
    public String tipUnionIds;
    /**
     * 房源类型（0-普通住宅 1-别墅 2-平房 6-写字楼 7-商业 11-车位）
     */
    public String age;
    /**
     * 假搜索 vertical = "default"
     */
    public String vertical;
    /**
     * 房源标签selfmediaLady: 女业主自媒体 importParter: 重点合作房源 noFunReviewed:预览未通过
     */
    public String tags;
    /**
     * 全英文，不可以添加中文逗号
     */
    public String keyWord;
    /**
     * 2,如果上面的tip搜索有关键词，那就需要,我和我组 role = 1
     */
    public String role;
    /**
     * 排序
     * 1-更新时间升序
     * 2-更新时间倒序
     * 3-价格升序
     * 4-价格降序
     * 5-实勘率降序
     * 6-编辑率降序
     * 7-房源总数
     * 8-非一般房源总数
     */
    public String order;
    /**
     * 面积最小值
     */
    public String minArea;
    /**
     * 面积最大值
     */
    public String maxArea;
    /**
     * 价格最小值
     */
    public String minPrice;
    /**
     * 价格最大值
     */
    public String maxPrice;
    /**
     * 房间最小值
     */
    public String minRoom;
    /**
     * 房间最大值
     */
    public String maxRoom;
    /**
     * 特殊筛选，仅我的房源0，下属房源1，公共房源2(此时role = 2)
     */
    public int requireParam;
    /**
     * 房源经纪人筛选人ucId
     */
    public String face;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按 "|区域|商圈" 的格式拼接 tip 搜索 id，空值留空
     */
    public void setTipUnionIds(String regionId, String unitId) {
        // Overwrites any earlier value. Both separators are always written, so position shows
        // which id is present: ("1","23") gives "|1|23", (null,"23") gives "||23", ("1","") gives
        // "|1|".
        tipUnionIds = "|";
        if (!TextUtils.isEmpty(regionId)) {
            tipUnionIds += regionId;
        }
        tipUnionIds += "|";
        if (!TextUtils.isEmpty(unitId)) {
            tipUnionIds += unitId;
        }
    }
}
