/*
 * Holds one process-wide callback through which library code reads host-app settings. The host
 * calls init, and each static getter then forwards to that callback; getResources goes through
 * getContext. Every method first passes its arguments to the Robust PatchProxy, and when a patch
 * reports itself supported, the patched result is returned instead of the normal path. Until init
 * has run, the getters dereference a null callback.
 */
package com.cydetec.alliance;

import android.content.Context;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LibConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only init writes this, and nothing clears it. A second init call replaces the callback for
     * every later read.
     */
    private static LibConfigCallback sLibConfigCallback;

    public static void init(LibConfigCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2941, new Class[]{LibConfigCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejecting null keeps sLibConfigCallback non-null once init has succeeded, so the getters
        // need no null checks.
        if (callback == null) {
            throw new IllegalStateException("callback must not be null!");
        }
        sLibConfigCallback = callback;
    }

    public static boolean isLogEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2942, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return sLibConfigCallback.isLogEnv();
    }

    public static Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2943, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        return sLibConfigCallback.getApplicationContext();
    }

    public static Resources getResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2944, new Class[0], Resources.class);
        if (proxyResult.isSupported) {
            return (Resources) proxyResult.result;
        }
        // Goes through getContext, so a patch applied to getContext also changes what this
        // returns.
        return getContext().getResources();
    }

    public static String getGitVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2945, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return sLibConfigCallback.getGitVersion();
    }

    public static int getEnvType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2946, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return sLibConfigCallback.getEnvType();
    }

    /**
     * Implemented by the host app. Each getter call asks it again and nothing is cached here, so
     * host-side changes are seen at once.
     */
    public interface LibConfigCallback {
        boolean isLogEnv();

        String getGitVersion();

        Context getApplicationContext();

        int getEnvType();
    }
}
