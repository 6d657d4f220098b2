package com.cydetec.svcmanager.ipceventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;

/**
 * Carries EventBus events between the app's processes: a process that sends hands each
 * serializable event posted on its default EventBus to the others (an app-internal broadcast);
 * a process that receives posts the events it is handed on its own default EventBus.
 */
public class IPCEventBus {
    static final String ACTION_EVENT = "com.cydetec.svcmanager.ipceventbus.action.EVENT";
    static final String EXTRA_EVENT = "event";
    static final String EXTRA_PID = "pid";
    /** After the package name: the signature-level permission the manifest declares and the app holds. */
    static final String PERMISSION_SUFFIX = ".permission.IPC_EVENT";

    static Sender sSender;
    static BroadcastReceiver sReceiver;
    /** True while an event handed over by another process is being posted here. */
    private static final ThreadLocal<Boolean> sReposting = new ThreadLocal<>();

    private IPCEventBus() {
    }

    /**
     * @param receive post here the events other processes send
     * @param send    send the events posted here to the other processes
     */
    public static synchronized void init(Context context, boolean receive, boolean send) {
        final Context appContext = context.getApplicationContext();
        if (receive && sReceiver == null) {
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (intent.getIntExtra(EXTRA_PID, 0) == Process.myPid()) {
                        return;
                    }
                    Serializable event = intent.getSerializableExtra(EXTRA_EVENT);
                    if (event != null) {
                        sReposting.set(Boolean.TRUE);
                        try {
                            EventBus.getDefault().post(event);
                        } finally {
                            sReposting.remove();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_EVENT);
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Below 33 only senders that hold the app's signature permission reach the receiver.
                appContext.registerReceiver(sReceiver, filter,
                        appContext.getPackageName() + PERMISSION_SUFFIX, null);
            }
        }
        if (send && sSender == null) {
            sSender = new Sender(appContext);
            EventBus.getDefault().register(sSender);
        }
    }

    /** Receives every event posted here (EventBus hands subscribers of Object all events). */
    public static class Sender {
        private final Context mContext;

        Sender(Context context) {
            mContext = context;
        }

        @Subscribe
        public void onEvent(Object event) {
            if (!(event instanceof Serializable) || Boolean.TRUE.equals(sReposting.get())) {
                return;
            }
            Intent intent = new Intent(ACTION_EVENT)
                    .setPackage(mContext.getPackageName())
                    .putExtra(EXTRA_EVENT, (Serializable) event)
                    .putExtra(EXTRA_PID, Process.myPid());
            mContext.sendBroadcast(intent);
        }
    }
}
