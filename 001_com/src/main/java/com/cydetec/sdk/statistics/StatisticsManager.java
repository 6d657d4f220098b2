/*
 * Keeps one process-wide handle to the statistics service. initStatistics stores the parameters
 * and starts a bind. The connection callback converts the binder and passes the stored parameters
 * to the service. performStatistics forwards each timing to whatever service is currently held. A
 * RemoteException or a disconnect clears the handle, and timings are then dropped until a new
 * connection arrives; calling initStatistics again first closes the earlier binding.
 */
package com.cydetec.sdk.statistics;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cydetec.sdk.statistics.bean.PerformanceInfo;
import com.cydetec.sdk.statistics.itf.IStatistics;
import com.cydetec.sdk.statistics.param.StatisticsParam;
import com.cydetec.sdk.statistics.service.StatisticsService;

/**
 * 数据性能模块入口: binds the statistics service and hands it the timings; before the service is
 * bound and initialised, timings are dropped.
 */
public class StatisticsManager implements IStatistics {
    private static final StatisticsManager sInstance = new StatisticsManager();
    private Context mContext;
    private StatisticsParam mParam;
    private IStatisticsService mService;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Runs on the main thread once the bind completes; mParam holds the value from the
            // latest initStatistics.
            mService = IStatisticsService.Stub.asInterface(binder);
            try {
                // No callback is passed, so the outcome of initialisation is not observed here.
                mService.initStatistics(mParam, null);
            } catch (RemoteException e) {
                // After a failed initialisation no handle is kept, so later timings are dropped
                // rather than sent to an uninitialised service.
                mService = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    @Override
    public void initStatistics(Context context, StatisticsParam param) {
        // Unbinds any earlier connection before rebinding, so calling initStatistics twice still
        // leaves a single binding.
        closeStatistics();
        // The application context is kept so that no caller's activity is held. The same context
        // is used later to unbind.
        mContext = context.getApplicationContext();
        mParam = param;
        StatisticsService.bindStatisticsService(mContext, mConnection);
    }

    @Override
    public void performStatistics(PerformanceInfo performanceInfo) {
        // Reads the field once into a local, so a concurrent disconnect that nulls it cannot cause
        // a NullPointerException between the check and the call.
        IStatisticsService service = mService;
        if (service != null) {
            try {
                service.performStatistics(performanceInfo);
            } catch (RemoteException e) {
                mService = null;
            }
        }
    }

    @Override
    public void closeStatistics() {
        // Does nothing when the manager was never initialised or is already closed.
        if (mContext != null) {
            StatisticsService.unbindStatisticsService(mContext, mConnection);
            mContext = null;
            mService = null;
        }
    }
}
