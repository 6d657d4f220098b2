/*
 * Restarts the app process when the screen goes off, if a caller has set the restart flag. On
 * first creation the singleton registers a screen-off receiver on the application context. When
 * that broadcast arrives with the flag set, it starts RestartService, pauses 2 s and kills its own
 * process, and RestartService then starts HomeLinkAidlService.
 */
package com.torneza.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.torneza.util.LogUtil;

/**
 * 单例，app被干掉时需要重拉起
 */

public class RestartManager {
    private static final String TAG = "RestartManager";


    private boolean mNeedRestart;
    private Context mContext;
    /**
     * Volatile, so the unsynchronised first check in getInstance sees a fully built instance.
     */
    private static volatile RestartManager sInstance;

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "Receive ScreenOff");
            if (isNeedRestart()) {
                restart();
            }
        }
    };

    private RestartManager() {
        mContext = MyApplication.getInstance();
        IntentFilter filter = new IntentFilter();

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenOffReceiver, filter2);
    }

    public static RestartManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists. The second
        // check stops two threads from both constructing one, which would register the receiver
        // twice.
        if (sInstance != null)
            return sInstance;
        synchronized (RestartManager.class) {
            if (sInstance == null) {
                sInstance = new RestartManager();
            }
        }
        return sInstance;
    }

    public boolean isNeedRestart() {
        return mNeedRestart;
    }

    public void setNeedRestart(boolean mNeedRestart) {
        this.mNeedRestart = mNeedRestart;
    }

    private void restart() {
        LogUtil.d(TAG, "Restarting");

        Intent intent = new Intent(mContext, RestartService.class);
        mContext.startService(intent);
        // The 2 s pause runs on the thread delivering the broadcast, between starting
        // RestartService and killing the process.
        SystemClock.sleep(2000);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
