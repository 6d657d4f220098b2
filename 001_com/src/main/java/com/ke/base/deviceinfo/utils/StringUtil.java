/*
 * Blank-string checks: isEmpty counts null, whitespace-only text and the word null (after
 * trimming) as empty, and notEmpty returns its negation by calling isEmpty.
 */
package com.ke.base.deviceinfo.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 606, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (str == null) {
            return true;
        } else {
            String trim = str.trim();
            // Trimming first means "  null " also counts as empty; the comparison is
            // case-sensitive, so "NULL" or "Null" is not empty.
            return trim.length() == 0 || trim.equals("null");
        }
    }

    public static boolean notEmpty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 607, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(str);
    }
}
