package com.torneza.Service.location.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torneza.Service.location.LocationUtils;

/**
 * Wraps one LocationClient and its current option. Start, stop, registration and option updates
 * synchronize on serviceSync.
 */
public class LocationInjector {

    /**
     * Scan spans in milliseconds: 5 * 60 * 1000 = 300000 (five minutes) by day, and 30 * 60 * 1000
     * = 1800000 (thirty minutes) by night.
     */
    public static final int DAY_PERIOD = 5 * 60 * 1000;
    public static final int NIGHT_PERIOD = 30 * 60 * 1000;
    private final Object serviceSync = new Object();

    private LocationClient locationClient;
    private LocationClientOption locationOption;

    /**
     * Starts at 1, and setRetryCount ignores values below 1, so it stays positive.
     */
    private int retryCount = 1;

    /**
     * The option is applied to the client at once and kept so getOption and getScanSpan can return
     * it.
     */
    public LocationInjector(@NonNull Context context, @NonNull LocationClientOption option) {
        locationClient = null;
        LocationUtils.checkNull(context, "context == null");
        synchronized (serviceSync) {
            locationClient = new LocationClient(context);
            locationClient.setLocOption(option);
            locationOption = option;
        }


    }

    boolean registerListener(@NonNull BDLocationListener locationListener) {
        checkNull(locationListener, "locationListener == null");
        synchronized (serviceSync) {
            locationClient.registerLocationListener(locationListener);
        }
        return true;
    }

    void unregisterListener(@NonNull BDLocationListener locationListener) {
        checkNull(locationListener, "locationListener == null");
        locationClient.unRegisterLocationListener(locationListener);
    }

    void registerNotify(@NonNull BDNotifyListener notifyListener) {
        checkNull(notifyListener, "option == null");
        locationClient.registerNotify(notifyListener);
    }

    @Deprecated
    void registerNotifyLocationListener(@NonNull BDLocationListener locationListener) {
        checkNull(locationListener, "locationListener == null");
        locationClient.registerNotifyLocationListener(locationListener);
    }

    /**
     * A running client is stopped before the new option is set and is not restarted here. The
     * caller must start it again.
     */
    public boolean updateLocationOption(@NonNull LocationClientOption option) {
        checkNull(option, "option == null");
        synchronized (serviceSync) {
            if (locationClient.isStarted()) {
                stop();
            }
            locationClient.setLocOption(option);
            locationOption = option;
            return true;
        }
    }

    public LocationClientOption getOption() {
        return locationOption;
    }

    public LocationClient getClient() {
        return locationClient;
    }

    /**
     * If the client is not started, this starts it and returns 1 without issuing a request.
     * Otherwise it returns the client's own requestLocation result.
     */
    public int requestLocation() {
        synchronized (this) {
            if (!locationClient.isStarted()) {
                start();
                return 1;
            }
        }
        return locationClient.requestLocation();
    }

    void start() {
        synchronized (serviceSync) {
            // Start and stop act only when the started state differs, so repeated calls are
            // harmless.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    void stop() {
        synchronized (serviceSync) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * 定位参数的设置
     */
    public static LocationClientOption initDefaultOption() {
        // Battery-saving mode in bd09ll coordinates, rescanning every DAY_PERIOD. No address,
        // description or POI data is requested.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(DAY_PERIOD);
        option.setIsNeedAddress(false);
        option.setIsNeedLocationDescribe(false);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(false);//是否需要位置描述信息
        option.setIsNeedLocationPoiList(false);//是否需要周边POI信息
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        return option;
    }

    public long getScanSpan() {
        return this.getOption().getScanSpan();
    }


    public void setRetryCount(int retryCount) {
        if (retryCount > 0) {
            this.retryCount = retryCount;
        }

    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Every registration check first verifies that the client exists, then checks the argument.
     */
    private <T> T checkNull(T arg, String message) {
        LocationUtils.checkNull(locationClient, "locationClient == null");
        return LocationUtils.checkNull(arg, message);
    }


    /**
     * Same as initDefaultOption except that the scan span is NIGHT_PERIOD.
     */
    public static LocationClientOption initNightOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(NIGHT_PERIOD);
        option.setIsNeedAddress(false);
        option.setIsNeedLocationDescribe(false);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(false);//是否需要位置描述信息
        option.setIsNeedLocationPoiList(false);//是否需要周边POI信息
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        return option;
    }

}
