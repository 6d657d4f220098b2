/*
 * Statistics record for one message, with its ID, time, sender, receiver, conversation and storage
 * status taken from the constants here.
 */
package com.torneza.im.sdk.bean;

public class StatisticMessageInfo {
    public static final int MESSAGE_UNKNOWSTATUS = 0;//未知消息入库状态
    public static final int MESSAGE_RECEIVED = 1;//消息已经接收
    public static final int MESSAGE_INSERTED = 2;//消息已经入库
    public static final int MESSAGE_INSERTED_FAILED = -2;//消息入库失败

    public String msgID;
    public long time;
    public String msgFrom;
    public String msgTo;
    public String convId;
    public int msgInsertStatus;
}
