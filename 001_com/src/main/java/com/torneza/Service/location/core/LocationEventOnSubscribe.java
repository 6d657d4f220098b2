package com.torneza.Service.location.core;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.torneza.Service.location.LocationUtils;
import com.torneza.Service.location.entity.LocationEvent;
import com.torneza.Service.location.errors.LocationOnReceiveException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

/**
 * Bridges listener callbacks into an Observable. Each subscription registers its own listener and
 * starts the shared client.
 */
public class LocationEventOnSubscribe implements Observable.OnSubscribe<LocationEvent> {

    private LocationInjector locationInjector;

    public LocationEventOnSubscribe(LocationInjector locationInjector) {
        this.locationInjector = locationInjector;
    }

    @Override
    public void call(final Subscriber<? super LocationEvent> subscriber) {
        // The thread is checked before any listener is registered or the client is started.
        LocationUtils.checkMainThread();
        final BDLocationListener locationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Callbacks that arrive after unsubscribe are dropped, not delivered.
                if (!subscriber.isUnsubscribed()) {
                    LocationEvent locationEvent = transferToEvent(bdLocation);
                    // Failures become LocationOnReceiveException, the only error type
                    // RetryTransformer retries. Everything else goes to onNext.
                    if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                        subscriber.onError(new LocationOnReceiveException("Error code:  " + (bdLocation == null ? "null" : bdLocation.getLocType())));
                    } else {
                        subscriber.onNext(locationEvent);
                    }

                }
            }
        };

        // The listener is registered before start so it can receive the first result.
        locationInjector.registerListener(locationListener);
        locationInjector.start();
        // On unsubscribe the client is stopped and this listener is removed. Stop acts on the
        // shared injector, so other subscribers on it stop receiving too.
        subscriber.add(BooleanSubscription.create(new Action0() {
            @Override
            public void call() {
                locationInjector.stop();
                locationInjector.unregisterListener(locationListener);
            }
        }));
    }


    /**
     * For a null location or a server error this returns an empty event, never null. Otherwise it
     * copies the fix fields.
     */
    private LocationEvent transferToEvent(BDLocation location) {
        LocationEvent locationEvent = new LocationEvent();
        if (location == null || location.getLocType() == BDLocation.TypeServerError) {
            return locationEvent;
        } else {

            locationEvent.setTime(location.getTime())
                    .setLocType(location.getLocType())
                    .setLatitude(location.getLatitude())
                    .setLongitude(location.getLongitude())
                    .setRadius(location.getRadius())
                    .setCountry(location.getCountryCode())
                    .setCountry(location.getCountry())
                    .setCityCode(location.getCityCode())
                    .setCity(location.getCity())
                    .setDistrict(location.getDistrict())
                    .setStreet(location.getStreet())
                    .setAddr(location.getAddrStr())
                    .setDescribe(location.getLocationDescribe())
                    .setDistrict(location.getDistrict());

            // POI names are joined with a trailing ';'. For example, POIs A and B give "A;B;".
            if (location.getPoiList() != null
                    && !location.getPoiList().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    builder.append(poi.getName()).append(";");

                }
                locationEvent.setPoi(builder.toString());
            }

            // Speed, satellites and altitude are set only for GPS fixes, and operator only for
            // network fixes. The describe text set here replaces the one copied above.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                locationEvent.setSpeed(location.getSpeed())
                        .setSatelliteNumber(location.getSatelliteNumber())
                        .setAltitude(location.getAltitude())
                        .setDescribe("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                locationEvent.setOperator(location.getOperators())
                        .setDescribe("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                locationEvent.setDescribe("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                locationEvent.setDescribe("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                locationEvent.setDescribe("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                locationEvent.setDescribe("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            return locationEvent;

        }
    }
}
