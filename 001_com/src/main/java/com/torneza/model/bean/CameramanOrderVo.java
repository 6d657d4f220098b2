/*
 * Represents a photographer booking: house identifiers, service date and time, meeting place,
 * phone, action and cancel URLs, the key flag, the order time and a status taken from the STATUS_
 * constants.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * Function : 摄影师约单vo
 * <p>
 */

public class CameramanOrderVo implements Serializable {

    /**
     * 待分单
     */
    public static final int STATUS_DISPATCH = 0;
    /**
     * 待接单
     */
    public static final int STATUS_LOCK = 1;
    /**
     * 已接单
     */
    public static final int STATUS_ACCEPT = 2;
    /**
     * 拍摄中
     */
    public static final int STATUS_DOING = 3;
    /**
     * 待修图(已拍摄)
     */
    public static final int STATUS_DONE = 4;
    /**
     * 已完成
     */
    public static final int STATUS_COMPLETE = 5;
    /**
     * 已取消
     */
    public static final int STATUS_CANCEL = 101;
    public String orderNo;
    public String houseId;
    public String houseDelCode;
    public String resblockName;
    /**
     * serviceDate is numeric while serviceTime is free text, so the date and the time slot are
     * stored apart.
     */
    public long serviceDate;
    public String serviceTime;
    public String meetingAddress;
    /**
     * Holds STATUS_DISPATCH through STATUS_COMPLETE (0 to 5, in the order their comments list
     * them) or STATUS_CANCEL (101). A range check on 0 to 5 therefore excludes cancelled orders.
     */
    public int status;
    public int orderType;
    public String phone;
    public String actionUrl;
    public String cancelUrl;
    public long orderTime;
    public boolean hasKey;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
