/*
 * Gathers the values sent with network requests: the user agent and header chosen by the current
 * package channel, the device ID, the session SSID, the stored UUID, the token, and a cookie
 * string combining the last four. Each getter reads its source again on every call, and nothing is
 * cached here. Channel lookups check A_PLUS, CADESK, LINK and CENTURY_21 in that order and return
 * null when none of them is current.
 */
package com.cydetec.alliance.util;

import android.text.TextUtils;

import com.cydetec.alliance.LibConfig;
import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.cydetec.alliance.service.SessionLifeCallback;
import com.cydetec.alliance.util.channel.PackageChannel;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.io.PreferencesUtil;
import com.cydetec.common.utils.system.AppUtil;

public class NetHeaderDataUtil {

    private NetHeaderDataUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static String getExtensionString() {
        return "";
    }

    public static String getUserAgent() {
        // The channel string passed to AppUtil is null when no known channel matches.
        return AppUtil.getUserAgent(LibConfig.getContext(), getChannle());
    }

    /**
     * Picks the user-agent value of the first matching channel; the order matters only if more
     * than one channel reports itself as current.
     */
    private static String getChannle() {
        if (PackageChannel.A_PLUS.isCurrentChannel()) {
            return PackageChannel.A_PLUS.getUserAgent();
        } else if (PackageChannel.CADESK.isCurrentChannel()) {
            return PackageChannel.CADESK.getUserAgent();
        } else if (PackageChannel.LINK.isCurrentChannel()) {
            return PackageChannel.LINK.getUserAgent();
        } else if (PackageChannel.CENTURY_21.isCurrentChannel()) {
            return PackageChannel.CENTURY_21.getUserAgent();
        }
        return null;
    }

    public static String getDeviceID() {
        return DeviceUtil.getDeviceID(LibConfig.getContext());
    }

    public static String getSSID() {
        return SessionLifeCallback.INSTANCE.getSSID();
    }

    public static String getUUID() {
        // Reads the stored "UUID" preference from the "config" file; it becomes the last cookie
        // pair.
        return PreferencesUtil.getString(LibConfig.getContext(), "UUID", null, "config");
    }

    public static String getToken() {
        // The token is fetched from MainMethodRouterUtil on each call, so a changed token appears
        // in the next cookie string.
        return MainMethodRouterUtil.getToken();
    }

    /**
     * Builds "name=value;" pairs in the order udid, token, ssid, uuid and skips empty values. The
     * uuid pair has no trailing ";". With only udid "a" and uuid "b" the result is
     * "cydetec_udid=a;cydetec_uuid=b". When uuid is empty the result ends with ";", and when
     * nothing is set it is "".
     */
    public static String getCookieString() {
        StringBuilder sb = new StringBuilder();
        String udid = NetHeaderDataUtil.getDeviceID();
        if (!TextUtils.isEmpty(udid)) {
            sb.append("cydetec_udid");
            sb.append("=");
            sb.append(udid);
            sb.append(";");
        }

        String token = NetHeaderDataUtil.getToken();
        if (!TextUtils.isEmpty(token)) {
            sb.append("cydetec_token");
            sb.append("=");
            sb.append(token);
            sb.append(";");
        }

        String ssid = NetHeaderDataUtil.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            sb.append("cydetec_ssid");
            sb.append("=");
            sb.append(ssid);
            sb.append(";");
        }

        String uuid = NetHeaderDataUtil.getUUID();
        if (!TextUtils.isEmpty(uuid)) {
            sb.append("cydetec_uuid");
            sb.append("=");
            sb.append(uuid);
        }

        return sb.toString();
    }

    /**
     * Returns the header of the current channel, checked in the same order as getChannle; callers
     * get null when no channel matches and must handle that case.
     */
    public static String getChannelHeader() {
        if (PackageChannel.A_PLUS.isCurrentChannel()) {
            return PackageChannel.A_PLUS.getHeader();
        } else if (PackageChannel.CADESK.isCurrentChannel()) {
            return PackageChannel.CADESK.getHeader();
        } else if (PackageChannel.LINK.isCurrentChannel()) {
            return PackageChannel.LINK.getHeader();
        } else if (PackageChannel.CENTURY_21.isCurrentChannel()) {
            return PackageChannel.CENTURY_21.getHeader();
        }
        return null;
    }
}
