package com.torneza.im.ui.login.model;

/**
 * The account a password reset is for (passport/password/mobile.json).
 */
public class UserUpdatePasswordBaseInfo {
    public String usercode;
    public String mobile;
}
