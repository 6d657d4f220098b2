/*
 * Broadcast receiver that starts a log upload when it gets an intent with the matching action. Any
 * other action is ignored.
 */
package com.cydetec.crashhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydetec.nuwa.Hack;

/**
 * 推送指令处理
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant goes first, so an intent without an action gives false instead of a
        // NullPointerException.
        if ("com.torneza.crashhandle.action.push".equals(intent.getAction())) {

            LogUploadManager.getInstance().zipAndUploadLog();
        }
    }
}
