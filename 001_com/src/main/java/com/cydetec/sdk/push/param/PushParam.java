/*
 * Carries push settings in public mutable fields that callers may set after construction. Neither
 * constructor sets digitalUnionId or canMultipleLogin, so they stay null and false until assigned.
 */
package com.cydetec.sdk.push.param;

public class PushParam {
    public int serverEnv;
    public String appId;
    public String appKey;
    public String ua;
    public String deviceId;
    public String digitalUnionId;
    public String ucid;
    public String token;
    public boolean canMultipleLogin;
    public XiaoMiPushParam miPushParam;

    public PushParam(String ucid, int serverEnv, String token, String appId, String appKey, String ua,
                     String deviceId, XiaoMiPushParam miPushParam) {
        // Java requires this delegation to come first, so ucid, token and miPushParam are set only
        // after the five shared fields.
        this(serverEnv, appId, appKey, ua, deviceId);
        this.ucid = ucid;
        this.token = token;
        this.miPushParam = miPushParam;
    }

    public PushParam(int serverEnv, String appId, String appKey, String ua, String deviceId) {
        this.serverEnv = serverEnv;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
    }
}
