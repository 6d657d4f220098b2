package com.cydetec.sdk.push.param;

/**
 * 小米推送参数
 */

public class XiaoMiPushParam {
    /**
     * 小米推送appId
     */
    public String appId;
    /**
     * 小米推送appKey
     */
    public String appKey;

    /**
     * 小米推送参数
     *
     * @param appId  appid
     * @param appKey appkey
     */
    public XiaoMiPushParam(String appId, String appKey) {
        // Both values are passed unchanged to MiPushClient.registerPush by PushService.
        this.appId = appId;
        this.appKey = appKey;
    }
}
