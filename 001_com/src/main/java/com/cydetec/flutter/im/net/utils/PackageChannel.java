/*
 * Fixed set of package channels, each carrying a name, header and user-agent string exposed
 * through getters, plus a per-constant check of whether it is the current channel.
 */
package com.cydetec.flutter.im.net.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PackageChannel {

    /**
     * A_PLUS and CADESK share the same user-agent string and differ only in name and header.
     */
    A_PLUS("a_plus","aplus","ALLIANCE/"),
    CADESK("cadesk","ca_desk","ALLIANCE/"),
    LINK("link","link","LINK/"),

    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mName;
    private String mHeader;
    private String mUserAgent;

    /**
     * Fields are set only here and have no setters, so each constant's strings never change after
     * the enum loads.
     */
    PackageChannel(String name, String header, String userAgent) {

        this.mName = name;
        this.mHeader = header;
        this.mUserAgent = userAgent;
    }

    public String getName() {
        return mName;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public boolean isCurrentChannel(){
        // Unless a patch answers, mName is compared with a fixed literal, so a given constant
        // gives the same result on every call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6592, new Class[0],
                boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return mName.equals("");
    }

}
