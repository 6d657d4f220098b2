/*
 * Serializable fixed-price floor plan. Its size, counts, sale state and price bounds are all held
 * as display strings.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class NewHouseOnePriceFrameBean implements Serializable {

    private static final long serialVersionUID = -8193149040466224212L;

    /**
     * 户型名称（老）
     */
    public String name;

    /**
     * 图片
     */
    public String img;

    /**
     * 风格房间数
     */
    public String structure;

    /**
     * 面积
     */
    public String buildArea;

    /**
     * 是否可售描述
     */
    public String sale;

    /**
     * 总套售描述
     */
    public String allNum;

    /**
     * 已售描述
     */
    public String saledNum;

    /**
     * 租售标签
     */
    public String filterName;

    /**
     * 价格范围
     */
    public String priceMin;
    /**
     * Upper price bound paired with priceMin. Both are strings, so comparing them needs parsing
     * first.
     */
    public String priceMax;

    public String frameNameKey;

    public String frameStyleKey;

    public String saleStatusTxt;

    public String showAreaDesc;

}
