package com.cydetec.sdk.im.bean;

/**
 * 服务端配置相关的response data数据结构MsgPollConfigInfo
 */
public class MsgPollConfigResponse extends BaseResponse<MsgPollConfigInfo> {
}
