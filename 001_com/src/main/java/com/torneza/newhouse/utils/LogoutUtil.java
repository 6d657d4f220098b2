/*
 * Recognises authentication-failure error numbers and sends app-wide broadcasts for logout or
 * preview states, each carrying an int and a string as extras.
 */
package com.torneza.newhouse.utils;

import android.content.Intent;

import com.torneza.im.MyApplication;
import com.cydetec.nuwa.Hack;

public class LogoutUtil {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isAuthFail(int errno) {
        // Exactly these three errno values count; any other value, 0 included, gives false.
        return errno == 91001 || errno == 39001 || errno == 91004;
    }

    public static void sendLogoutBroadcast(int info, String data) {
        Intent intent = new Intent();
        // Receivers must register this action and read the extras named "info" and "data".
        intent.setAction("com.torneza.im.logout");
        intent.putExtra("info", info);
        intent.putExtra("data", data);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendPreviewVerBroadcast(int info, String data) {
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.preview");
        intent.putExtra("info", info);
        intent.putExtra("data", data);
        MyApplication.getInstance().sendBroadcast(intent);
    }
}
