/*
 * Integer codes for chat message kinds: negative values for basic media, small positives for
 * business cards, and a status band bounded by MIN_STATUS_MESSAGE_VALUE and
 * MAX_STATUS_MESSAGE_VALUE that contains the withdraw and assistant notice codes.
 */
package com.torneza.newlink.libcore.model.bean;

public interface MsgItemType {
    int MESSAGE_UNKNOWN = 0;//新消息类型配合地方需要加
    int MESSAGE_TEXT = -1;
    int MESSAGE_IMG = -2;
    int MESSAGE_AUDIO = -3;
    int MESSAGE_VIDEO = -4;
    int MESSAGE_LOCATION = -5;
    int MESSAGE_FILE = -6;

    /**
     * Delivery and read receipts sit in the 100s, outside the 800 to 999 status band.
     */
    int MESSAGE_DELIVERED = 100;
    int MESSAGE_READED = 101;
    int MESSAGE_AUTO_REPLY = 105;//自动回复
    int MESSAGE_EMOTICON_GIF = 109;//动态表情

    int MESSAGE_URL_CARD = 99;

    int MESSAGE_SECOND_HAND_HOUSE = 1;//二手房
    int MESSAGE_SECOND_HAND_HOUSE_ONLINE_DAIKAN = 2;//二手房 线上带看
    int MESSAGE_SCHEDULE_CARD = 5;//行程卡片
    int MESSAGE_NEW_HOUSE = 6;//新房消息
    int MESSAGE_COMMUNITY_CARD = 7;//小区
    int MESSAGE_BUSINESS_FUNCTION = 8;//业务功能(主要包括：带看申请、加关注、确认带看客户)
    int MESSAGE_UNIVERSAL_CARD = 330;//通用文字连接卡片

    int MESSAGE_PUBLIC_EYE_IMAGE_SET = 211;//冲顶活动项目消息
    int MESSAGE_PUBLIC_EYE_PUBLIC_CARD = 310;//冲顶消息总体类型
    int MESSAGE_PUBLIC_EYE_SECRET_CARD = 320;//冲顶消息总体类型
    int MESSAGE_NEW_UNIVERSAL_CARD = 331;//冲顶消息事件类型

    int MESSAGE_CYDETEC_CRM = 600;//房源CRM同学们分享的房源，及发送自定义房源时，客户收到该类型消息


    int MESSAGE_WITHDRAW = 802;
    int MESSAGE_SMART_ASSISTANT_NOTICE = 804;

    int MIN_STATUS_MESSAGE_VALUE = 800;
    int MAX_STATUS_MESSAGE_VALUE = 999;
}
