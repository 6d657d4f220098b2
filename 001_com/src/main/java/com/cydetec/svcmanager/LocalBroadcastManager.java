/*
 * Wraps the support library's LocalBroadcastManager in a lazily created process-wide singleton and
 * forwards register, unregister and send unchanged. Broadcasts sent through it reach only
 * receivers registered in the same process.
 */
package com.cydetec.svcmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Broadcasts within this process, such as {@link ServiceManager#ACTION_BINDER_DIED}; the support
 * library's local broadcasts under the service manager's name.
 */
public class LocalBroadcastManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile LocalBroadcastManager sInstance;
    private final android.support.v4.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        mManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocalBroadcastManager.class) {
                if (sInstance == null) {
                    // Keeps the application context, so the singleton holds no activity. A context
                    // passed on any later call is ignored.
                    sInstance = new LocalBroadcastManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // Returns true when at least one registered receiver matched the intent.
        return mManager.sendBroadcast(intent);
    }
}
