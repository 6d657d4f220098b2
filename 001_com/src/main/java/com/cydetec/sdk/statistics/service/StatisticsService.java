/*
 * Bound Android service that gives clients the process-wide StatisticsServiceManager as its binder
 * and forwards initialization events to it. The service registers with the default EventBus when
 * created, so the StatisticsParam that initStatistics posts reaches onStatisticsInitialized on the
 * main thread and starts the log upload for that ucid. On destroy it unregisters and clears the
 * manager's initialized flag, so performance records are dropped until initialization runs again.
 */
package com.cydetec.sdk.statistics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cydetec.sdk.statistics.param.StatisticsParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsService extends Service {

    private StatisticsServiceManager mStatisticsServiceManager;

    public static void bindStatisticsService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, StatisticsService.class);
        // BIND_AUTO_CREATE starts the service if needed, so onCreate and its EventBus registration
        // run before onBind.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindStatisticsService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // getInstance creates the manager once per process, so every bind returns the same
        // instance.
        mStatisticsServiceManager = StatisticsServiceManager.getInstance(this);
        return mStatisticsServiceManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mStatisticsServiceManager != null) {
            mStatisticsServiceManager.setInitialized(false);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticsInitialized(StatisticsParam param) {
        // The manager is null until the first bind, so an event posted before then is ignored.
        if (mStatisticsServiceManager != null) {
            mStatisticsServiceManager.uploadStatisticFile(param.ucid);
        }
    }
}
