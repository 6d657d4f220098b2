package com.cydetec.sdk.im.bean;

/**
 * The IM server's notice that this login is no longer valid.
 */
public class LoginInvalidInfo {
    public int code;
    public String reason;
}
