/*
 * Owns one LocationClient and its current LocationClientOption, and guards creation, start, stop
 * and option changes with the serviceSync lock. LocationEventOnSubscribe registers a listener here
 * and then calls start, and it calls stop and unregisterListener when the subscription ends.
 * updateLocationOption stops a running client before it swaps the option, and it does not restart
 * the client. The two static factories build options that are identical apart from their scan
 * span.
 */
package com.torneza.im.location.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torneza.im.location.LocationUtils;

public class LocationInjector {

	private LocationClientOption locationOption;
	private final Object serviceSync = new Object();
	private LocationClient locationClient = null;
	/**
	 * Starts at 1; setRetryCount ignores zero and negative values, so the stored count stays at
	 * least 1.
	 */
	private int retryCount = 1;


	/**
	 * Both periods are in milliseconds: 30 * 60 * 1000 = 1,800,000 ms (30 minutes) at night, and 5
	 * * 60 * 1000 = 300,000 ms (5 minutes) by day. They are used as the scan span.
	 */
	public static final int NIGHT_PERIOD = 30 * 60 * 1000;
	public static final int DAY_PERIOD = 5  * 60 * 1000;

	/**
	 * The client is created and given the option at once, so every other method can rely on
	 * locationClient being set.
	 */
	public LocationInjector(@NonNull Context context, @NonNull LocationClientOption option) {
		LocationUtils.checkNull(context, "context == null");
		synchronized (serviceSync) {
			locationClient = new LocationClient(context);
			locationClient.setLocOption(option);
			locationOption = option;
		}
	}

	/**
	 * Goes through the private checkNull, which checks the client before the listener. The method
	 * returns true whenever it gets past that check.
	 */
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
	 * After this call the client stays stopped; the caller must call start or requestLocation
	 * again to resume updates. The method always returns true.
	 */
	public boolean updateLocationOption(@NonNull LocationClientOption option) {
		checkNull(option, "option == null");
		synchronized (serviceSync) {
			if (locationClient.isStarted()) {
				stop();
			}
			// The assignment inside the call keeps the stored option and the client's option the
			// same.
			locationClient.setLocOption(locationOption = option);
		}
		return true;
	}

	public LocationClientOption getOption() {
		return locationOption;
	}

	public LocationClient getClient() {
		return locationClient;
	}

	/**
	 * 请求定位
	 * 服务未启动时先启动服务并返回 1，否则返回定位客户端的请求结果
	 */
	public int requestLocation() {
			synchronized (this) {
				if (!locationClient.isStarted()) {
					start();
					return 1;
				}
			}
		// This is reached only when the client is already started, and it returns the client's own
		// request code.
		return locationClient.requestLocation();
	}

	/**
	 * Calling this again while the client is running does nothing; stop behaves the same way when
	 * the client is not running.
	 */
	void start() {
		synchronized (serviceSync) {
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
	 * Battery-saving mode with bd09ll coordinates and a 5-minute scan span. Address, location
	 * description, device direction, POI list and notify are all turned off.
	 */
	public static LocationClientOption initDefaultOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");
		option.setScanSpan(DAY_PERIOD);
		option.setIsNeedAddress(false);
		option.setIsNeedLocationDescribe(false); // 【您可根据自己的需求，参考API 选择是否需要地址描述】
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		option.setIsNeedLocationDescribe(false);
		option.setIsNeedLocationPoiList(false);
		option.SetIgnoreCacheException(false);
		return option;
	}

	/**
	 * The value comes from the current option, so it changes after updateLocationOption, for
	 * example from 300000 to 1800000.
	 */
	public long getScanSpan() {
		return getOption().getScanSpan();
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
	 * Checks the client first and then the argument, and returns the argument so that callers can
	 * pass it on directly.
	 */
	private <T> T checkNull(T toCheck, String message) {
		LocationUtils.checkNull(locationClient, "locationClient == null");
		return LocationUtils.checkNull(toCheck, message);
	}

	/**
	 * Same settings as initDefaultOption except that the scan span is NIGHT_PERIOD.
	 */
	public static LocationClientOption initNightOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");
		option.setScanSpan(NIGHT_PERIOD);
		option.setIsNeedAddress(false);
		option.setIsNeedLocationDescribe(false); // 【您可根据自己的需求，参考API 选择是否需要地址描述】
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		option.setIsNeedLocationDescribe(false);
		option.setIsNeedLocationPoiList(false);
		option.SetIgnoreCacheException(false);
		return option;
	}
}
