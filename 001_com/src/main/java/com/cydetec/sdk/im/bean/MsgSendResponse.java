package com.cydetec.sdk.im.bean;

/**
 * 消息发送的响应数据
 */

public class MsgSendResponse extends BaseResponse<MsgSendResult> {
}
