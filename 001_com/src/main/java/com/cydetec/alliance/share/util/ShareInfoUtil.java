/*
 * Maps a numeric share channel to its text label; channel 4 and any value outside 0–8 match no
 * case.
 */
package com.cydetec.alliance.share.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getShareChannelValue(int channel) {
        // Stays the result when no case matches, so callers get an empty string rather than null.
        String shareValue = "";
        switch (channel) {
            case 0:
                shareValue = "wechat";
                break;
            case 1:
                shareValue = "moment";
                break;
            case 2:
                shareValue = "qq";
                break;
            case 3:
                shareValue = "qqspace";
                break;
            case 5:
                shareValue = "IM";
                break;
            case 6:
                shareValue = "message";
                break;
            case 7:
                shareValue = "copylink";
                break;
            case 8:
                shareValue = "browser";
                break;
        }

        return shareValue;
    }

}
