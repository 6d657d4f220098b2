/*
 * Registers this text-message subclass with the IM library under custom message type 108, declared
 * once as the annotation's constant.
 */
package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

@AVIMMessageType(type = AVIMStatisticsRealTimeReceiveMessage.STATISTIC_REALTIME_RECEIVE_TYPE)
public class AVIMStatisticsRealTimeReceiveMessage extends AVIMTextMessage {
    public final static int STATISTIC_REALTIME_RECEIVE_TYPE = 108;
}
