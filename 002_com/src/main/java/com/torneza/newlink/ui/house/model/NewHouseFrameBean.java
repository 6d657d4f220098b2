/*
 * Serializable floor-plan entry for a property. Size and total price are doubles; sale count,
 * state, tags and images are text or a string list. The selected flag starts false on every new
 * instance.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseFrameBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 户型id*/
    public String frameId;
    /** 户型名称*/
    public String name;
    /** 建筑面积*/
    public double size;
    /** 总价*/
    public double totalPrice;
    /** 房间规格*/
    public String rooms;
    /** 户型面积描述*/
    public String areaDesc;

    /** vr封面*/
    public String vrCover;

    /** vr地址*/
    public String vrUrl;
    /**
     * 在售套数,负数表示不展示暂无在售
     */
    public String onSaleNum;
    /** 朝向*/
    public String face;

    /** 户型图*/
    public String images;
    /** 售卖状态 10:未公开均价;20:待定价;40:在售*/
    public String soldState;
    /**
     * 标签列表
     */
    public List<String> tags;

    /**
     * 是否被选中，默认否
     */
    public boolean selected;

}
