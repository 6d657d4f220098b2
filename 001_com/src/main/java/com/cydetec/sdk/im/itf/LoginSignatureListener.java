/*
 * Receives the details, as LoginInvalidInfo, when a login becomes invalid.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.LoginInvalidInfo;

public interface LoginSignatureListener {
    void loginInvalid(LoginInvalidInfo loginInvalidInfo);
}
