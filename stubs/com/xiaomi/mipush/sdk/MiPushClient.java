/*
 * Stand-in for Xiaomi push (no registry serves it, and its push service can't be had): registering
 * gives this device one registration id, kept in the app's preferences, and reports it to the
 * app's PushMessageReceiver as the "register" command result.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static final String PREFS = "mipush";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("regid", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString("regid", regId).putString("appid", appId).apply();
        }
        Logger.log("registerPush " + appId + ": " + regId);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, 0, Collections.singletonList(regId)));
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        Logger.log("unregisterPush");
    }
}
