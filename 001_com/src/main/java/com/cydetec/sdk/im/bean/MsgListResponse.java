package com.cydetec.sdk.im.bean;

/**
 * im service返回消息列表时的response
 */
public class MsgListResponse extends BaseResponse<MsgListResult> {
}
