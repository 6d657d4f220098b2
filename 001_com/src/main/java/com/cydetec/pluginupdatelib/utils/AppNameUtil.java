/*
 * Holds one process-wide display name in a single enum instance: setName picks a fixed name for
 * six known channel keys, and getName returns the last one picked, or null before any match.
 */
package com.cydetec.pluginupdatelib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum AppNameUtil {
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String channelname) {
        if (PatchProxy.proxy(new Object[]{channelname}, this, changeQuickRedirect, false, 9602, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown key leaves name unchanged, and a null key throws NullPointerException from
        // the string switch.
        switch (channelname) {

            case "alliance":
                name = "德佑";
                break;
            case "ca_desk":
                name = "CA工作台";
                break;
            case "prirevio":
                name = "贝壳";
                break;
            case "homelink":
                name = "掌上链家";
                break;
            case "link":
                name = "Link";
                break;
            case "century21":
                name = "21世纪";
                break;
        }

    }
}
