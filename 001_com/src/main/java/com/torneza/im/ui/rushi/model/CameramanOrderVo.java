/*
 * Serializable record of one photographer order: the house and order identifiers, visit date and
 * time slot, address, phone, the action and cancel URLs, the order type, the status and whether
 * the house key is held. The STATUS_ constants run 0 through 5 for successive stages, plus 101 for
 * cancellation.
 */
package com.torneza.im.ui.rushi.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CameramanOrderVo implements Serializable {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 待派发 */
    public static final int STATUS_DISPATCH = 0;
    /** 锁定 */
    public static final int STATUS_LOCK = 1;
    /** 已接受 */
    public static final int STATUS_ACCEPT = 2;
    /** 开始服务 */
    public static final int STATUS_DOING = 3;
    /** 结束服务 */
    public static final int STATUS_DONE = 4;
    /** 订单完成 */
    public static final int STATUS_COMPLETE = 5;
    /** 取消 */
    public static final int STATUS_CANCEL = 101;

    public String houseId;
    public String orderNo;
    public String houseDelCode;
    public String resblockName;
    /**
     * Both dates are held as longs, while the visit's time slot is kept separately in the string
     * field serviceTime.
     */
    public long
            serviceDate, //上门时间-日期
            orderTime; //派单时间
    public String
            serviceTime, //上门时间-时间段
            meetingAddress, //上门地址
            phone; //手机号
    public String actionUrl; //确认订单/开始拍摄等action
    public String cancelUrl; //取消订单
    public int orderType; //订单类型
    public int status; //订单状态
    public boolean hasKey; //是否有房源钥匙
}
