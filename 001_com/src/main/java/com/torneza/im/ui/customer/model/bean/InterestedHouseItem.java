/*
 * A house detail that a customer likes, extended with whether a viewing is booked and when the
 * house was followed.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.nuwa.Hack;

/**
 * 客户喜欢的房源
 */
public class InterestedHouseItem extends HouseDetailInfoVo {

    private static final long serialVersionUID = -506262609554563327L;

    /**
     * showingType starts at 0, the same value as NOT_SHOWING, so an item never given a value
     * matches NOT_SHOWING.
     */
    public static final int NOT_SHOWING = 0;
    public static final int SHOWING = 1;

    public static final int TYPE_BUY = 1;
    public static final int TYPE_RENT = 2;

    // 是否已经约看
    public int showingType;

    // 关注时间
    public String actionTime;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
