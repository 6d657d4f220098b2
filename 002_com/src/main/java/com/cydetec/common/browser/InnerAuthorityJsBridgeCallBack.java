/*
 * Each *InNative method receives the page's argument as text plus a result callback, which
 * HybridBridge always passes as null. onSuccess, onExpire and onDeny each carry a type and a
 * callback name as strings.
 */
package com.cydetec.common.browser;

import android.support.annotation.Nullable;

import com.cydetec.common.browser.model.BaseRightButtonBean;

import java.util.List;

/**
 * The page's calls about the native title bar and the device, answered by AuthorityWebViewFragment.
 */
public interface InnerAuthorityJsBridgeCallBack {
    void onSuccess(String type, String callback);

    void onExpire(String type, String callback);

    void onDeny(String type, String callback);

    void showTitleBarInNative(String isShow, HybridBridge.NativeResultCallBack callBack);

    void setPageTitleInNative(String title, HybridBridge.NativeResultCallBack callBack);

    void copyStringInNative(String str, HybridBridge.NativeResultCallBack callBack);

    void saveImageUrlInNative(String imageUrl, HybridBridge.NativeResultCallBack callBack);

    void saveImageBase64InNative(String imageBase64, HybridBridge.NativeResultCallBack callBack);

    /**
     * HybridBridge always passes a non-null list, which may be empty or hold null entries.
     */
    void setRightButtonInNative(@Nullable List<BaseRightButtonBean> rightButtons);
}
