package com.torneza.im.ui.login.model;

/**
 * The answer of the account login (uc/user/login.json): the session token.
 */
public class TokenInfoVo {
    public String token;
}
