/*
 * Numeric result codes, each described by its own comment; zero marks success and every other
 * value marks a particular failure.
 */
package com.cydetec.sdk.notice.param;

public interface NoticeResponseCode {
    /**
     * 长链接保存用户信息的缓存已过期
     */
    int LONG_LINK_TOKEN_INALID = 10102;
    /**
     * 请求成功
     */
    int SUCCESS = 0;
    /**
     * 服务器忙
     */
    int SERVER_BUSYING = 40002;
    /**
     * 没有登录
     */
    int NOT_LOGIN = 41201;
    /**
     * 签名验证失败
     */
    int SIGNATURE_AUTH_FAILED = 41211;
    /**
     * 签名验证过期
     */
    int SIGNATURE_EXPIRED = 41212;
    /**
     * 用户被屏蔽
     */
    int USER_BLOCKED = 42501;
}
