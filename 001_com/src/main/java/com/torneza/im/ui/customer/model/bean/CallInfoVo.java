/*
 * Holds one incoming-call message: caller id, name, phone and source, status text, call duration
 * and count, exception text, recording url and playback data, linked house, start and end times,
 * and source customer type. TYPE_* codes run from 0 to 5, with TYPE_PENDING at 0. connectStatus
 * defaults to 0, which equals CONNECT_STATUS_BLOCK, so an unset message reads as blocked. Unlike
 * most beans here, it is not Serializable.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.soundplay.SoundPlayData;

/**
 * 电话呼入的消息信息
 */
public class CallInfoVo {

    /** 委托客户 **/
    public static final int TYPE_DELEGATE_CUSTOMER = 1;
    /** 委托业主 **/
    public static final int TYPE_DELEGATE_OWNER = 2;
    /** 潜客 **/
    public static final int TYPE_POTENTIAL = 3;
    /** 异常电话 **/
    public static final int TYPE_EXCEPTION = 4;
    /** 其他 **/
    public static final int TYPE_OTHER = 5;
    /** 待确认 **/
    public static final int TYPE_PENDING = 0;

    /** 拦截 **/
    public static final int CONNECT_STATUS_BLOCK = 0;
    /** 接通 **/
    public static final int CONNECT_STATUS_CONNECT = 1;

    /** 客户id **/
    public String id;

    /** 来源 **/
    public String source;

    /** 通话状态消息 **/
    public String statusMessage;

    /** 通话时长 **/
    public int callTime;

    /** 呼出次数 **/
    public int count;

    /** 客户姓名 **/
    public String name;

    /** 手机号 **/
    public String phone;

    /** 异常信息 **/
    public String exceptionMessage;

    /** 录音地址 **/
    public String voiceUrl;

    /** 客户消息文本 **/
    public String customerMessage;

    /**
     * @see #CONNECT_STATUS_BLOCK 拦截
     * @see #CONNECT_STATUS_CONNECT 接通
     */
    public int connectStatus;

    /** 录音信息 **/
    public SoundPlayData playData;

    /** 房源信息 **/
    public HouseDetailInfoVo houseData;

    /** 开始时间 **/
    public long startTime;

    /** 结束时间 **/
    public long endTime;


    // 来源客户类型
    public int customerType;

    static {
        // Boolean.FALSE unboxes to false, so this print never runs; only the class-literal
        // reference to Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
