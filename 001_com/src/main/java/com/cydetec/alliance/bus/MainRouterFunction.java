package com.cydetec.alliance.bus;

import android.os.Bundle;
import android.text.TextUtils;

import com.cydetec.router2.RouteTableHub;
import com.cydetec.router2.annotation.Param;
import com.torneza.im.BuildConfig;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.newim.IMProxy;

/**
 * The host's method routes (AppRouteTable maps "lianjialink://main/method/<name>" to the method
 * of that name): what the plug-in asks of its host, over the host's own login and settings.
 */
public class MainRouterFunction {

    /** The server the plug-in talks to: the host's own (UriUtil). */
    public static String getDomain() {
        return UriUtil.getMobileUriBase();
    }

    /** The logged-in agent's token. */
    public static String getSession() {
        return BaseSharedPreferences.getToken();
    }

    public static String getClientInfo() {
        return BuildConfig.VERSION_NAME;
    }

    /** Opens the chat with ucid; with no ucid there is no chat to open. */
    public static void goToChat(@Param("ucid") String ucid, @Param("bundle") Bundle bundle) {
        gotoChatWithUcid(ucid);
    }

    public static void gotoChatWithUcid(@Param("ucid") String ucid) {
        if (!TextUtils.isEmpty(ucid)) {
            IMProxy.goToChat(RouteTableHub.mAppContext, ucid);
        }
    }
}
