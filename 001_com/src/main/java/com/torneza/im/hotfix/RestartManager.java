/*
 * Holds a process-wide restart flag and restarts the app when the screen turns off while the flag
 * is set. The first getInstance call builds the singleton and registers a screen-off receiver on
 * the application context. A restart starts RestartService, waits two seconds and then kills the
 * current process.
 */
package com.torneza.im.hotfix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.torneza.im.MyApplication;
import com.prinono.libbusiness.util.LogUtil;

/**
 * @desc: 负责处理app重启
 */

public class RestartManager {
    private static final String TAG = "RestartManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RestartManager sInstance;
    private Context mContext;
    private boolean mNeedRestart;

    private RestartManager() {
        // 注册屏幕监听
        mContext = MyApplication.getInstance();
        IntentFilter intentFilterOn = new IntentFilter();
        IntentFilter intentFilterOff = new IntentFilter();
        intentFilterOff.addAction(Intent.ACTION_SCREEN_OFF);
        // Field initialisers run before this constructor body, so mScreenOffReceiver is already
        // non-null when it is registered.
        mContext.registerReceiver(mScreenOffReceiver, intentFilterOff);
    }

    public static RestartManager getInstance() {
        RestartManager restartManager;
        if (sInstance != null){
            restartManager = sInstance;
        }
        else {
            synchronized (RestartManager.class){
                if (sInstance == null) {
                    sInstance = new RestartManager();
                }
            }
            restartManager = sInstance;
        }
        return restartManager;
    }

    public boolean isNeedRestart() {
        return mNeedRestart;
    }

    public void setNeedRestart(boolean needRestart) {
        this.mNeedRestart = needRestart;
    }

    private void restart() {
        LogUtil.d(TAG, "Restarting");
        Intent intent = new Intent(mContext, RestartService.class);
        mContext.startService(intent);
        // The pause gives the service start request time to go through before this process is
        // killed.
        SystemClock.sleep(2000);

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "Receive ScreenOff");
            // A screen-off event with the flag unset only logs, so the app is never restarted
            // unless a patch change has asked for it.
            if (isNeedRestart()) {
                restart();
            }
        }
    };
}
