/*
 * Runs on each alarm broadcast that TotalStatisticFlow schedules. It reads the uid extra, makes
 * sure CacheManager is initialised, and asks RecordManager to record that uid. When no running
 * process has that uid any more, it cancels the repeating alarm, so the alarm stops on the first
 * tick after the app's processes are gone.
 */
package com.cydetec.commont.traffic;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydetec.nuwa.Hack;

import java.util.List;

public final class RecordTrafficReceiver extends BroadcastReceiver {

    static {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which matches no running process, so such a broadcast also
        // cancels the alarm.
        int uid = intent.getIntExtra("traffic_uid", -1);

        // Initialising here as well as in TotalStatisticFlow.init covers a receiver that runs in a
        // process where init was never called.
        CacheManager.getInstance().init(context);
        RecordManager.getInstance().record(uid);

        if (!isLiveForUidProcess(context, uid)) {
            // Same request code as the alarm registered in TotalStatisticFlow, so the cancel matches it.
            PendingIntent sender = PendingIntent.getBroadcast(context, ConstantUtil.TRAFFICALARMREQUESTCODE, intent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }

    /**
     * Scans the running app processes for one with a matching uid; false when the context or
     * ActivityManager is null or nothing matches.
     */
    private boolean isLiveForUidProcess(Context context, int uid) {
        boolean isLive = false;
        if (null != context) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != am) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.uid == uid) {
                        isLive = true;
                        break;
                    }
                }
            }
        }
        return isLive;
    }
}
