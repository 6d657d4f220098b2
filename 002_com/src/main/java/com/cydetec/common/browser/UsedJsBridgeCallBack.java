package com.cydetec.common.browser;

import android.support.annotation.NonNull;

import com.cydetec.common.browser.model.BaseRightButtonBean;

/**
 * The page's calls that a title-bar web page (WithTitleBarWebViewFragment) answers besides the
 * common ones.
 */
public interface UsedJsBridgeCallBack extends BaseJsBridgeCallBack {
    /** The button that stands for a title the page names ("share", ...), or null. */
    BaseRightButtonBean createRightButtonBean(@NonNull String rightTitle);

    void setShareConfigInNative(String config);
}
