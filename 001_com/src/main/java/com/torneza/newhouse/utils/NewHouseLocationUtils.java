/*
 * Takes one location fix from the Baidu location client and stores it on the application object.
 * initLocation builds and starts a client with this object as listener, the first non-null
 * callback stops it, and destory stops a client that is still running.
 */
package com.torneza.newhouse.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torneza.im.MyApplication;
import com.cydetec.nuwa.Hack;

public class NewHouseLocationUtils implements BDLocationListener {

    private Context context;
    private LocationClient mLocClient;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) return;
        // Stopping here makes each start a one-shot fix; a failed fix is dropped and not retried.
        mLocClient.stop();
        // location types 162..167 are failures and are not stored
        if (bdLocation.getLocType() >= 162 && bdLocation.getLocType() <= 167) {
        } else {
            MyApplication.getInstance().setLocation(bdLocation);
        }
    }

    public void initLocation(Context context) {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setScanSpan(1000);
        option.setTimeOut(5000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public void destory(){
        // The null check lets this run before initLocation, where it does nothing.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }
}
