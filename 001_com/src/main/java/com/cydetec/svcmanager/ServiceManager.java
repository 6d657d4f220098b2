package com.cydetec.svcmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder services by name, across the app's processes: a process adds the services it hosts; any
 * process gets them, from its own registry or else through {@link ServiceProvider}, which runs in
 * the core process and answers from that process's registry. When a service got from another
 * process dies, {@link #ACTION_BINDER_DIED} is broadcast in this process (see
 * {@link LocalBroadcastManager}) with the service's name in {@link #EXTRA_SERVICE_NAME}.
 */
public class ServiceManager {
    public static final String ACTION_BINDER_DIED = "com.cydetec.svcmanager.action.BINDER_DIED_ACTION";
    public static final String EXTRA_SERVICE_NAME = "servcie_name";
    static final String METHOD_GET_SERVICE = "getService";
    static final String KEY_BINDER = "binder";

    private static final Map<String, IBinder> sServices = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    /** Registers a service that this process hosts. */
    public static void addService(Context context, String name, IBinder binder) {
        sServices.put(name, binder);
    }

    /** The service's binder; null when no process has added it. */
    public static IBinder getService(Context context, String name) {
        IBinder binder = sServices.get(name);
        if (binder != null && binder.isBinderAlive()) {
            return binder;
        }
        try {
            Bundle result = context.getContentResolver().call(providerUri(context), METHOD_GET_SERVICE, name, null);
            binder = result == null ? null : result.getBinder(KEY_BINDER);
        } catch (IllegalArgumentException | SecurityException e) {
            // no provider: the core process's services can't be reached
            return null;
        }
        if (binder != null) {
            watch(context.getApplicationContext(), name, binder);
        }
        return binder;
    }

    private static void watch(final Context context, final String name, IBinder binder) {
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent(ACTION_BINDER_DIED).putExtra(EXTRA_SERVICE_NAME, name));
                }
            }, 0);
        } catch (RemoteException e) {
            // already dead: the caller finds it so on its first call
        }
    }

    static IBinder getLocalService(String name) {
        return sServices.get(name);
    }

    static Uri providerUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".svcmanager");
    }
}
