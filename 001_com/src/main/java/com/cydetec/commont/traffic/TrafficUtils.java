/*
 * Static helpers for the traffic package: a date string for today, rethrowing of throwables, typed
 * system-service lookup, permission and airplane-mode checks, mapping of a NetworkInfo onto the
 * GSM enum, and keeping a looper's queue active after a task. The private constructor throws, so
 * even a reflective instantiation fails. The only mutable shared state is the date formatter, and
 * currentDate serializes access to it.
 */
package com.cydetec.commont.traffic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cydetec.nuwa.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for dates, exceptions, system services, permissions and network state.
 */

public class TrafficUtils {
    
    private static final int THREAD_LEAK_CLEANING_MS = 1000;
    /**
     * SimpleDateFormat keeps internal state while formatting, so it is used only under
     * currentDate's class lock; output is year-month-day with Locale.US digits.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private TrafficUtils() {
        throw new AssertionError("No instance");
    }
    
    static synchronized String currentDate() {
        return sDateFormat.format(new Date());
    }

    /**
     * Rethrows the throwable cast to declaredType only when it is an instance of that type;
     * otherwise returns normally so the caller can try the next type.
     */
    static <T extends Throwable> void propagateIfInstanceOf(Throwable throwable,
                                                            Class<T> declaredType) throws T {
        if (declaredType.isInstance(throwable)) {
            throw declaredType.cast(throwable);
        }
    }
    
    /**
     * Errors and RuntimeExceptions are rethrown as they are; any other throwable is wrapped in a
     * new RuntimeException. The return type lets callers write throw propagate(e), though the
     * method never returns normally.
     */
    static RuntimeException propagate(Throwable throwable) {
        propagateIfInstanceOf(throwable, Error.class);
        propagateIfInstanceOf(throwable, RuntimeException.class);
        throw new RuntimeException(throwable);
    }
    
    /**
     * T is erased, so the cast does no runtime check and the original throwable, checked or not,
     * escapes through callers that never declare it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        // Generics trickery to get around compiler. Since it's all the same
        // type at runtime, we can cast it to T which is a RuntimeException and everything
        // works fine.
        throw (T) throwable;
    }
    
    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller uses
     * the result.
     */
    static <T> T getService(Context context, String name) {
        //noinspection WrongConstant
        return (T) context.getSystemService(name);
    }
    
    static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also reports granted when the calling IPC process holds the
        // permission, not only this app.
        int check = context.checkCallingOrSelfPermission(permission);
        return check == PackageManager.PERMISSION_GRANTED;
    }
    
    public static boolean isAirplaneModeOn(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // A missing setting reads as the default 0, meaning off; a NullPointerException during
            // the lookup is also treated as off.
            int state = Settings.System
                    .getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0);
            return state != 0;
        } catch (NullPointerException e) {
            return false;
        }
    }
    
    /**
     * Null or disconnected info, unlisted transport types and unlisted mobile subtypes all give
     * Unknown; Wi-Fi, WiMAX and Ethernet give FINE; the 2G subtypes give TERRIBLE; the 3G-family
     * subtypes give GOOD; LTE alone gives MEDIUM.
     */
    public static GSM judgmentNetType(NetworkInfo info) {
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    return GSM.FINE;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: /* 1 */
                        case TelephonyManager.NETWORK_TYPE_EDGE: /* 2 */
                        case TelephonyManager.NETWORK_TYPE_CDMA: /* 4 */
                        case TelephonyManager.NETWORK_TYPE_1xRTT: /* 7 */
                        case TelephonyManager.NETWORK_TYPE_IDEN: /* 11 */
                            return GSM.TERRIBLE;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: /* 6 */
                        case TelephonyManager.NETWORK_TYPE_UMTS: /* 3 */
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: /* 5 */
                        case TelephonyManager.NETWORK_TYPE_HSDPA: /* 8 */
                        case TelephonyManager.NETWORK_TYPE_HSPA: /* 10 */
                        case TelephonyManager.NETWORK_TYPE_EHRPD: /* 14 */
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: /* 12 */
                        case TelephonyManager.NETWORK_TYPE_HSUPA: /* 9 */
                        case TelephonyManager.NETWORK_TYPE_HSPAP: /* 15 */
                            return GSM.GOOD;
                        case TelephonyManager.NETWORK_TYPE_LTE: /* 13 */
                            return GSM.MEDIUM;
                        default:
                            return GSM.Unknown;
                    }
                default:
                    return GSM.Unknown;
            }
        } else {
            return GSM.Unknown;
        }
    }
    
    /**
     * Flush the local leaker after the task was done.
     *
     * @param looper
     *         work looper on which the local leaks may exist
     */
    static void flushStackLocalLeaks(Looper looper) {
        if (looper == null) {
            return;
        }
        // The handler is bound to the given looper, and the idle handler is registered inside the
        // posted runnable because Looper.myQueue() returns the queue of the thread that runs it.
        final Handler handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // Returning true keeps the idle handler registered, so each time the queue
                        // drains it queues another empty message 1000 ms later. The handler
                        // defines no handleMessage, so the message only wakes the looper again.
                        handler.sendMessageDelayed(handler.obtainMessage(), THREAD_LEAK_CLEANING_MS);
                        return true;
                    }
                });
            }
        });
    }
}
