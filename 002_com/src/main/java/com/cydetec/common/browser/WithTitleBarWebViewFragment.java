package com.cydetec.common.browser;

/**
 * A web page under the native title bar, whose page script talks to the app through the bridge
 * (UsedJsBridgeCallBack).
 */
public abstract class WithTitleBarWebViewFragment extends AuthorityWebViewFragment {
}
