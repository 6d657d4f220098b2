/*
 * Push server result codes: 0 for success and 91001 for failed token authentication.
 */
package com.cydetec.sdk.push.param;

public interface PushResponseCode {
    /**
     * 成功
     */
    int SUCCESS = 0;
    int TOKEN_AUTH_FAILED = 91001;//token鉴权失败
}
