/*
 * Turns location SDK callbacks into an RxJava stream of LocationEvent values. When a subscriber
 * arrives, call checks that it runs on the main thread, registers a listener on the given
 * LocationInjector and starts its client. Each callback is converted by transferToEvent and
 * emitted; a null location or a server-error result ends the stream with a
 * LocationOnReceiveException. When the subscription ends, the client is stopped and the listener
 * is removed again.
 */
package com.torneza.im.location.core;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.torneza.im.location.LocationUtils;
import com.torneza.im.location.entity.LocationEvent;
import com.torneza.im.location.errors.LocationOnReceiveException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public class LocationEventOnSubscribe implements Observable.OnSubscribe<LocationEvent> {

	private LocationInjector locationInjector;

	public LocationEventOnSubscribe(LocationInjector locationInjector) {
		this.locationInjector = locationInjector;
	}
	@Override
	public void call(final Subscriber<? super LocationEvent> subscriber) {
		LocationUtils.checkMainThread();
		final BDLocationListener locationListener = new BDLocationListener() {
        	@Override
			public void onReceiveLocation(BDLocation bdLocation) {
        		// Callbacks can still arrive after unsubscription until the teardown below has
        		// run, so they are dropped here instead of being sent to a finished subscriber.
        		if (!subscriber.isUnsubscribed()) {
        			LocationEvent event = transferToEvent(bdLocation);
        			// Only a null location or TypeServerError is treated as an error; other
        			// failure types, such as a network or criteria exception, are still emitted as
        			// normal events carrying their loc type.
        			if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
        				subscriber.onNext(event);
        			} else {
        				// The message holds the numeric loc type, or the text "null location" when
        				// the SDK passed null.
        				subscriber.onError(new LocationOnReceiveException("Error code:  "+(bdLocation != null ? String.valueOf(bdLocation.getLocType()) : "null location")));
        			}
        		}
        	}
        };
        // The listener is registered before the client starts, so it is already in place when the
        // client begins reporting.
        locationInjector.registerListener(locationListener);
        locationInjector.start();
        // The teardown runs once the subscription ends, whether by unsubscribe or after a terminal
        // event. It undoes both the registration and the start done above.
        subscriber.add(BooleanSubscription.create(new Action0() {
			@Override
			public void call() {
				// Stopping affects the shared client itself, so any other listener registered on
				// the same injector stops getting updates too.
				locationInjector.stop();
				locationInjector.unregisterListener(locationListener);
			}
        }));
	}

	/**
	 * Returns an empty LocationEvent for a null or server-error location. Otherwise it copies the
	 * shared fields, joins the POI names, and adds fields and a description that depend on the loc
	 * type.
	 */
	private LocationEvent transferToEvent(BDLocation bdLocation) {
		// 将BDLocation 转换成LocationEvent
		final LocationEvent locationEvent = new LocationEvent();
		if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
			locationEvent
					.setTime(bdLocation.getTime())
					.setLocType(bdLocation.getLocType())
					.setLatitude(bdLocation.getLatitude())
					.setLongitude(bdLocation.getLongitude())
					.setRadius(bdLocation.getRadius())
					.setCountry(bdLocation.getCountryCode())
					.setCountry(bdLocation.getCountry())
					.setCityCode(bdLocation.getCityCode())
					.setCity(bdLocation.getCity())
					.setDistrict(bdLocation.getDistrict())
					.setStreet(bdLocation.getStreet())
					.setAddr(bdLocation.getAddrStr())
					.setDescribe(bdLocation.getLocationDescribe())
					.setDistrict(bdLocation.getDistrict());

			// Names are joined with a trailing separator, so POIs "A" and "B" give "A;B;". With no
			// POI list the poi field is left unset.
			if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
				StringBuilder poi = new StringBuilder();
				for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
					Poi p = bdLocation.getPoiList().get(i);
					poi.append(p.getName()).append(";");
				}
				locationEvent.setPoi(poi.toString());
			}

			// For GPS, network and offline results, the description set here replaces the location
			// description copied above. For types not listed, the copied description is kept.
			if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
				locationEvent
						.setSpeed(bdLocation.getSpeed())
						.setSatelliteNumber(bdLocation.getSatelliteNumber())
						.setAltitude(bdLocation.getAltitude())
						.setDescribe("gps定位成功");
			} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
				locationEvent
						.setOperator(bdLocation.getOperators())
						.setDescribe("网络定位成功");
			} else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) { // 离线定位结果
				locationEvent
						.setDescribe("离线定位成功，离线定位结果也是有效的");
			} else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
				locationEvent
						.setDescribe("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
				locationEvent
						.setDescribe("网络不同导致定位失败，请检查网络是否通畅");
			} else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
				locationEvent
						.setDescribe("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
		}
		return locationEvent;
	}

}
