package com.torneza.newlink.libbase.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * One location fix for the plug-in's screens (through Baidu's location client): start tells the
 * listener it began, then hands it the first fix and whether that fix is a real position (GPS or
 * network) with its address; the client stops after one fix.
 */
public class BDLocationUtil implements BDLocationListener {

    public interface LocationListener {
        void onLocationStart();

        void onReceiveLocation(BDLocation location, boolean isSuccess);
    }

    private final LocationClient mClient;
    private final LocationListener mListener;

    private BDLocationUtil(LocationListener listener) {
        mListener = listener;
        mClient = new LocationClient(LibConfig.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(this);
    }

    public static BDLocationUtil newInstance(LocationListener listener) {
        return new BDLocationUtil(listener);
    }

    public void start() {
        if (mListener != null) {
            mListener.onLocationStart();
        }
        mClient.start();
    }

    public void destroy() {
        mClient.unRegisterLocationListener(this);
        mClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mClient.stop();
        boolean success = location != null
                && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation);
        if (mListener != null) {
            mListener.onReceiveLocation(location, success);
        }
    }
}
