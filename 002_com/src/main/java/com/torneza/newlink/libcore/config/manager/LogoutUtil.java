/*
 * Turns error codes in server Result objects into app-wide reactions. The auth-failure codes send
 * a logout broadcast, 39002 sends a preview broadcast and 91000 opens ErrorUpdateDialog; other
 * codes are ignored. Both broadcasts carry errno under "info" and the error text under "data".
 */
package com.torneza.newlink.libcore.config.manager;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;

public class LogoutUtil {
    /**
     * Chosen by overload resolution when the argument's static type is Result; errno 0 returns
     * before any dispatch.
     */
    public static <T> void check(@NonNull Result result) {
        if (result.errno == 0) {
            return;
        }

        if (isAuthFail(result.errno)) {
            sendLogoutBroadcast(result.errno, result.error);
        } else if (result.errno == 39002) {
            // 预览模式
            sendPreviewVerBroadcast(result.errno, result.error);
        }else if (result.errno ==91000){
            ErrorUpdateDialog.start(LibConfig.getContext(), result);
        }
    }

    /**
     * Reached for any other static type. Null or non-Result values are ignored, and every Result,
     * even one with errno 0, has its error text logged after the dispatch.
     */
    public static <T> void check(T data) {
        if (data == null || !(data instanceof Result)) {
            return;
        }
        Result rsp = (Result) data;
        if (rsp.errno != 0) {
            if (isAuthFail(rsp.errno)) {
                sendLogoutBroadcast(rsp.errno, rsp.error);
            } else if (rsp.errno == 39002) {
                // 预览模式
                sendPreviewVerBroadcast(rsp.errno, rsp.error);
            }else if (rsp.errno ==91000){
                ErrorUpdateDialog.start(LibConfig.getContext(), rsp);
            }
        }
        LogUtil.e("LogoutUtil", rsp.error);
    }

    public static void sendLogoutBroadcast(int errno, String error) {
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.logout");
        intent.putExtra("info", errno);
        intent.putExtra("data", error);
        LibConfig.getContext().getApplicationContext().sendBroadcast(intent);
    }


    public static void sendPreviewVerBroadcast(int errno, String error){
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.preview");
        intent.putExtra("info",errno);
        intent.putExtra("data", error);
        //发送preview预览版的广播
        LibConfig.getContext().getApplicationContext().sendBroadcast(intent);
    }

    public static boolean isAuthFail(int errno) {
        return errno == 91001 || errno == 39001 || errno == 91004;
    }
}
