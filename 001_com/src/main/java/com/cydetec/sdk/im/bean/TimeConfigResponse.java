package com.cydetec.sdk.im.bean;

/**
 * 获取服务器Time接口的response
 */

public class TimeConfigResponse extends BaseResponse<TimeConfigInfo> {
}
