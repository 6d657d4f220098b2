/*
 * Handles each start on the IntentService worker thread: it waits 5 s, starts HomeLinkAidlService,
 * and then kills the process it runs in.
 */
package com.torneza.im;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.torneza.util.LogUtil;

/**
 * app被干掉时需要重拉起
 */

public class RestartService extends IntentService {

    private static final String TAG = RestartService.class.getSimpleName();

    public RestartService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.i(TAG, "begin onHandleIntent() in " + this);

        // The sleep blocks only the worker thread, not the main thread.
        SystemClock.sleep(5000);
        Intent intent1 = new Intent(this, HomeLinkAidlService.class);
        startService(intent1);


        LogUtil.i(TAG, "end onHandleIntent() in " + this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
