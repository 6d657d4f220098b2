/*
 * Wraps a single url string, with no logic or checks.
 */
package com.torneza.newlink.manager.model.response;

import android.support.annotation.Keep;

@Keep
public class SignInfo {
    public String url;//签到webview 的url
}
