package com.cydetec.alliance.util;

import android.net.Uri;

/**
 * The shell's pages, on the program's own server (com.torneza.im.config.UriUtil).
 */
public class UriUtil {

    /** A test or development server, as the program's own setting (com.torneza.im.config.UriUtil) says. */
    public static boolean isDebug() {
        return com.torneza.im.config.UriUtil.isDebug();
    }

    /** The help page behind a button of the screenshot dialog (its switch key), for the page that was shot. */
    public static String getScreenCaptureHelperUrl(String type, String pageId) {
        return Uri.parse(com.torneza.im.config.UriUtil.getMobileUriBase()).buildUpon()
                .appendEncodedPath("help/screencapture")
                .appendQueryParameter("type", type)
                .appendQueryParameter("pageId", pageId)
                .build().toString();
    }
}
