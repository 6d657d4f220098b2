/*
 * Listens for the system broadcast sent when system dialogs close and, when its "reason" extra
 * says the home key was pressed, calls every registered callback in the order they were added. The
 * manager is a lazily created singleton. init registers one receiver on the given context, and
 * only its first call has any effect. Callbacks can be added only after init; earlier attempts are
 * logged and dropped. The callback list is shared between callers that register and the receiver
 * that delivers, so both lock on the list itself.
 */
package com.cydetec.common.dig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cydetec.common.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用途：home键事件回调接口
 */

public class HomeBackEventManager {
    private static final String TAG = HomeBackEventManager.class.getSimpleName();
    /**
     * volatile makes the double-checked lock in getInstance safe, so another thread never sees a
     * half-constructed instance.
     */
    private static volatile HomeBackEventManager sInstance;
    private final List<HomeBackEventCallback> mCallbacks = new ArrayList<>();
    private AtomicBoolean mInit = new AtomicBoolean(false);

    private HomeBackEventManager() {
    }

    /**
     * The lock is taken only while no instance exists. The second null check inside it stops two
     * racing threads from each creating one.
     */
    public static HomeBackEventManager getInstance() {

        if (sInstance == null) {
            synchronized (HomeBackEventManager.class) {
                if (sInstance == null) {
                    sInstance = new HomeBackEventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // Only the call that flips the flag from false to true registers the receiver. Later calls
        // only log, even if they pass a different context.
        if (mInit.compareAndSet(false, true)) {
            LogUtil.i(TAG, "start to init HomeBackEventManager!");
            context.registerReceiver(new HomeBackEventBroadCastReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else {
            LogUtil.i(TAG, "has to init already HomeBackEventManager!");
        }
    }

    /**
     * 添加回调
     *
     * @param callback HomeBackEventCallback
     */
    public void registerEventCallBack(HomeBackEventCallback callback) {
        // compareAndSet(true, true) works as a read that leaves the flag unchanged. It succeeds
        // only after init has run. Adding the same callback twice makes it fire twice per home
        // press.
        if (mInit.compareAndSet(true, true)) {
            synchronized (mCallbacks) {
                mCallbacks.add(callback);
            }
        } else {
            LogUtil.e(TAG, "should to init() first !");
        }
    }

    /**
     * Package-private, so only classes in com.cydetec.common.dig can implement it.
     */
    interface HomeBackEventCallback {
        void onHomeBack();
    }

    private class HomeBackEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // TextUtils.equals returns false for a missing extra, so close-dialog broadcasts
                // with no reason or another reason are ignored.
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // Callbacks run while the lock is held, so a registration from another thread
                    // waits until delivery ends. Null entries, which registration accepts, are
                    // skipped.
                    synchronized (mCallbacks) {
                        for (HomeBackEventCallback callback : mCallbacks) {
                            if (callback != null) {
                                callback.onHomeBack();
                            }
                        }
                    }
                }
            }
        }
    }

}
