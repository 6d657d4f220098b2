/*
 * Reads the running app's own version code and version name from the package manager, through the
 * context held in LJPluginUpdateManager.sApplicationContext, which has to be set before either
 * method runs. A failed lookup is printed and replaced by a default, 0 for the code and an empty
 * string for the name; if PatchProxy reports a call as supported, its result is returned instead.
 */
package com.cydetec.pluginupdatelib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cydetec.pluginupdatelib.LJPluginUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PackageInfoUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getPackageVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9610, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PackageManager packageManager = LJPluginUpdateManager.sApplicationContext.getPackageManager();
        String packageName = LJPluginUpdateManager.sApplicationContext.getPackageName();
        // Stays 0 when the lookup throws NameNotFoundException or any RuntimeException, both of
        // which are only printed.
        int code = 0;
        try {
            code = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getPackageVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9611, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = LJPluginUpdateManager.sApplicationContext.getPackageManager();
        String packageName = LJPluginUpdateManager.sApplicationContext.getPackageName();
        PackageInfo packageInfo;
        // Starts empty so any exception from the lookup leaves an empty string as the result.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
