/*
 * Exposes the logged-in agent's id to other processes through a bound AIDL service; binding
 * returns a stub whose getUcId reads the stored login info on every call.
 */
package com.torneza.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torneza.util.LogUtil;

public class HomeLinkAidlService extends Service {

    private static final String TAG = "aidl";

    private IHomelinkAidlInterface.Stub mBinder = new IHomelinkAidlInterface.Stub() {

        @Override
        public String getUcId() throws RemoteException {
            LogUtil.d(TAG, "getUCID from service");

            // Read at call time, so callers get the id of whoever is logged in now.
            return MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id;
        }
    };

    @Override
    public void onCreate() {
        Log.i(TAG, "service create");

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "service onStartCommand id="+startId);
        // Not restarted by the system after being killed.
        return Service.START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
