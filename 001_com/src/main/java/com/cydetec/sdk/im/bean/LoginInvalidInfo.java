package com.cydetec.sdk.im.bean;

import java.io.Serializable;

/**
 * The IM server's notice that this login is no longer valid.
 */
public class LoginInvalidInfo implements Serializable {
    public int code;
    public String reason;
}
