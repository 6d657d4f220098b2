/*
 * Command ids for notice messages, added on top of the ids inherited from BaseConstants.
 */
package com.cydetec.sdk.notice.param;

import com.cydetec.sdk.mars.BaseConstants;

public interface NoticeMarsConstants extends BaseConstants {
    int CMD_ID_NOTICE_ACK = 1;

    // 服务端推送给客户端的通用通知，此处仅作声明
    int CMD_ID_UNIVERSAL_NOTICE = 4096;
}
