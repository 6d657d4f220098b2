/*
 * Native operations HybridBridge calls for the page: open a URL, share, answer a named JS method,
 * close the web view and supply static data.
 */
package com.cydetec.common.browser;

import android.support.annotation.Nullable;

import com.cydetec.common.browser.model.BaseShareEntity;

public interface BaseJsBridgeCallBack {

    void actionWithUrlInNative(String url);

    void actionShareInNative(@Nullable BaseShareEntity entity);

    void callAndBackInNative(String result, String callBackMethod);

    void closeWebInNative(String closeType);

    String getStaticData();
}
