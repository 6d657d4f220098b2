/*
 * Runs on the IntentService worker thread. After a five-second pause it starts
 * HomeLinkAidlService, then kills the process it is running in. RestartManager starts this service
 * just before it kills its own process.
 */
package com.torneza.im.hotfix;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.torneza.im.ui.customize.HomeLinkAidlService;
import com.prinono.libbusiness.util.LogUtil;

public class RestartService extends IntentService {

    private final static String TAG = RestartService.class.getSimpleName();

    public RestartService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.i(TAG, "begin onHandleIntent() in " + this);
        SystemClock.sleep(5000);
        // 启动服务
        Intent intentA = new Intent(this, HomeLinkAidlService.class);
        startService(intentA);
        LogUtil.i(TAG, "end onHandleIntent() in " + this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
