/*
 * Binds LocationRequest to LocationResponse for the UseCase base class. Its interactor passes the
 * url and parameter map unchanged to LocationService.uploadLocationInfo and returns that
 * Observable. Instances come only from createdUseCase, and each gets its own service from
 * LocationService.createdService.
 */
package com.torneza.im.location.entity;

import android.support.annotation.NonNull;

import com.torneza.im.analytics.UseCase;
import com.torneza.im.location.LocationService;
import com.torneza.im.location.response.LocationResponse;
import com.cydetec.nuwa.Hack;

import java.util.Map;

import rx.Observable;

public class LocationUseCase extends UseCase<LocationRequest, LocationResponse> {

    private LocationService mLocationService;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private LocationUseCase() {
        mLocationService = LocationService.createdService();
    }

    public static LocationUseCase createdUseCase() {
        return new LocationUseCase();
    }

    @Override
    protected Observable<LocationResponse> interactor(@NonNull String url, @NonNull Map<String, String> params) {
        return mLocationService.uploadLocationInfo(url, params);
    }
}
