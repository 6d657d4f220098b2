/*
 * Exposes one remote call that other processes can bind to; it returns the id field of the stored
 * login result.
 */
package com.torneza.im.ui.customize;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torneza.im.IHomelinkAidlInterface;
import com.torneza.im.config.BaseSharedPreferences;
import com.prinono.libbusiness.util.LogUtil;

public class HomeLinkAidlService extends Service{
    private static final String TAG = "aidl";

    @Override
    public void onCreate() {
        Log.i(TAG, "service create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "service onStartCommand id=" + startId);
        // The system does not recreate the service after it is killed; clients get the binder only
        // through onBind.
        return Service.START_NOT_STICKY;
    }

    private IHomelinkAidlInterface.Stub mBinder = new IHomelinkAidlInterface.Stub(){
        @Override
        public String getUcId() throws RemoteException {
            LogUtil.d(TAG, "getUCID from service");
            // Runs on a binder thread, so the value is read from shared preferences at the moment
            // each caller asks.
            return BaseSharedPreferences.getLoginResultInfo().id;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
