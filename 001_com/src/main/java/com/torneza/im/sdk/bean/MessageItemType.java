/*
 * Message type numbers: negative values for the basic kinds and positive ones for custom messages.
 * AVIMMsgWrapper compares a message's raw type with these to choose the class it reads it through.
 */
package com.torneza.im.sdk.bean;

public interface MessageItemType {
    int MESSAGE_TEXT = -1;
    int MESSAGE_IMG = -2;
    int MESSAGE_AUDIO = -3;
    int MESSAGE_VIDEO = -4;
    int MESSAGE_LOCATION = -5;
    int MESSAGE_FILE = -6;

    int MESSAGE_HOUSE = 1; // 房客源
    int MESSAGE_ARRANGE = 5; // 预约看房
    int MESSAGE_NEWHOUSE = 6;//新房
    int MESSAGE_AUTOREPLY = 105; // 系统自动回复
    int MESSAGE_SURVEY = 106; // 调查表
    int MESSAGE_PUBLIC_EYE = 107;
    int MESSAGE_PUBLIC_CARD = 99;
    int MESSAGE_EMOJI = 109; // 表情

    int MESSAGE_PUBLIC_EYE_IMAGE = 210;
    int MESSAGE_PUBLIC_EYE_IMAGE_SET = 211;
    int MESSAGE_PUBLIC_EYE_PUBLIC_TEXT = 110;
    int MESSAGE_PUBLIC_EYE_SECRET_CARD = 320;
    int MESSAGE_PUBLIC_EYE_PUBLIC_CARD = 310;
}
