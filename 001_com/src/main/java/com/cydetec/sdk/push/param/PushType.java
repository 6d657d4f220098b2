package com.cydetec.sdk.push.param;

/**
 * 推送类型
 */

public interface PushType {
    /** 新消息推送*/
    String IM = "im";
}
