/*
 * Reports a tagged error message: debug builds show a toast reading "tag:message", while other
 * builds only write it to the error log.
 */
package com.cydetec.alliance.util;

import com.cydetec.alliance.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.LogUtil;

public class ExceptionUtil {

    private ExceptionUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static void handException(String tag, String e) {
        if (UriUtil.isDebug()) {
            ToastUtil.toast(LibConfig.getContext(), tag + ":" + e);
        } else {
            LogUtil.e(tag, e);
        }
    }
}
