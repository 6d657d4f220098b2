/*
 * Adds the JS bridge layer to BaseWebViewFragment. A subclass supplies a BaseJsBridgeCallBack,
 * which is wrapped in a HybridBridge and exposed to page script. Share data comes from that bridge
 * or is built from the current page.
 */
package com.cydetec.common.browser;

import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.cydetec.common.browser.model.BaseShareEntity;

public abstract class BaseJsBridgeWebViewFragment extends BaseWebViewFragment {

    @Nullable
    protected HybridBridge mHybridBridge;

    @Override
    @CallSuper
    protected void onRegisterJS() {
        // When the subclass returns null, no bridge is created or exposed and mHybridBridge stays
        // null, which subclasses must check.
        BaseJsBridgeCallBack mCallBackForJs = initCommonJsCallback();
        if (mCallBackForJs == null) {
            return;
        }
        mHybridBridge = new HybridBridge(mCallBackForJs);
        // Page script reaches the bridge under the global name HybridBridgeLJ.
        addJavascriptInterface(mHybridBridge, "HybridBridgeLJ");
    }

    @Override
    @CallSuper
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @NonNull
    public BaseShareEntity getShareData() {
        BaseShareEntity shareData = null;
        if (mHybridBridge != null) {
            shareData = mHybridBridge.getShareData();
        }
        // Falls back to the page's own title and URL when there is no bridge or the page set no
        // share data, so the result is never null. For a page titled "Home" at URL u, the entity
        // is built from ("Home", u, "", u).
        if (shareData == null) {
            // 如果页面没有指定，就自动生成
            String pageTitle = mWebView.getTitle();
            String pageUrl = mWebView.getUrl();
            shareData = new BaseShareEntity(pageTitle, pageUrl, "", pageUrl);
        }
        return shareData;
    }

    protected abstract BaseJsBridgeCallBack initCommonJsCallback();

}
