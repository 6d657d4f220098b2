/*
 * App-wide constants taken from the package at class load, plus the client-info string sent with
 * requests. The version name is turned into a zero-padded nine-digit number. Reading any field
 * first needs LibConfig.init.
 */
package com.torneza.newlink.libcore.config;

import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.utils.system.AppUtil;

/**
 * 配置文件
 *
 * LINK
 */
public class Config {

    // 包名
    public static final String PACKAGE_NAME = AppUtil.getPackageName(LibConfig.getContext().getApplicationContext());
    // 日志开关
    public static final boolean IS_LOG_ENABLE = UriConfig.isDebug();

    public static final String VERSION_NAME = AppUtil.getVersionName(LibConfig.getContext().getApplicationContext());
    /**
     * 是否是release版本
     */
    public static boolean isRelease() {
        return UriConfig.isRelease();
    }
    /**
     * For version "6.3.0" this gives "3-2-6003000", because the int drops the leading zeros.
     */
    public static String getClientInfo() {
        return AppConfig.APPINFO_PREX + getInnerVersionCode();
    }
    /**
     * app内版本号=当前版本x.x.xclientInfo=3-2-当前版本内部版本号
     * 将三位版本号合并成9位数字,每位不足3位的补0
     * 如6.3.0合并为006003000
     *
     * @return 版本号
     */
    private static int getInnerVersionCode() {
        // The dot is escaped because split takes a regex.
        String[] versions = VERSION_NAME.split("\\.");
        String versionCode = "";
        for (String version : versions) {
            // Each part is left-padded to three digits, so "6.3.10" becomes 006003010. Parts
            // longer than three digits are kept whole, which shifts the layout.
            while (version.length() < 3) {
                version = "0" + version;
            }
            versionCode += version;
        }
        try {
            // Non-numeric parts, or a joined string above the int range, throw here, and the
            // fallback 999999999 is returned instead.
            return Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            LogUtil.e("getInnerVersionCode", e.getMessage());
            return 999999999;
        }
    }

}
