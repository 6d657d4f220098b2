package com.cydetec.sdk.im.net.api;

import android.text.TextUtils;

/**
 * Base address of the IM server by serverEnv (the same domains as {@link ImageUri}).
 * sCustomUriBase, when set, points every env at another server (e.g. one on this machine).
 */
public class IMUri {
    public static String sCustomUriBase;

    public static String getUriBase(int serverEnv) {
        return TextUtils.isEmpty(sCustomUriBase) ? ImageUri.getUriBase(serverEnv) : sCustomUriBase;
    }
}
