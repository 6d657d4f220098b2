/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): a failed IM call.
 */
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    private final int appCode;

    public AVIMException(int appCode, String message) {
        super(message);
        this.appCode = appCode;
    }

    public int getAppCode() {
        return appCode;
    }
}
