package com.torneza.model.request;

import java.io.Serializable;

/**
 * Numeric filters are boxed so an unset criterion stays null instead of 0. This keeps "no bound"
 * distinct from a real bound of 0.
 */
public class CustomerRequest implements Serializable {

    private static final String TAG = CustomerRequest.class.getSimpleName();

    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 关键字
     */
    public String keyWord;
    /**
     * 排序条件：
     * “collectionTimeASC”为按收藏增序
     * “collectionTimeDESC”为按收藏降序
     * 为空时不排序
     */
    public String orderByType;
    /**
     * 意愿度字符串
     * 多个用“，”隔开  查询时查出意愿度属于该范围的客户
     * “A”  A级客户
     * “B”  B级客户
     * “C”  C级客户
     * “D”  D级客户
     * “O”  成交客户
     */
    public String willingStrength;
    /**
     * 购买类型{1:购买,2:租赁,3:投资}
     */
    public Integer buyOrRent;
    /**
     * 起始价格
     */
    public Integer minPrice;
    /**
     * 结束价格
     */
    public Integer maxPrice;
    /**
     * 起始面积
     */
    public Integer minArea;
    /**
     * 结束面积
     */
    public Integer maxArea;
    /**
     * 起始房间数量
     */
    public Integer minRoom;
    /**
     * 结束房间数量
     */
    public Integer maxRoom;
    /**
     * 开始行数
     * 默认为0的时候，客户端不用传
     */
    public Integer offset;
    /**
     * 返回行数
     * 默认为0的时候，客户端不用传
     */
    public Integer limit;
    /**
     * 标签
     */
    public String tags;
    /**
     * 目标经纪人Id
     */
    public String targetBrokerId;

}
