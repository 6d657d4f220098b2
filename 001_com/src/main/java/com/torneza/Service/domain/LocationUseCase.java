package com.torneza.Service.domain;

import android.support.annotation.NonNull;

import com.torneza.Service.location.response.LocationResponse;
import com.torneza.io.service.LocationService;
import com.torneza.model.request.LocationRequest;

import java.util.Map;

import rx.Observable;

/**
 * Location upload use case; the private constructor forces creation through createdUseCase, and
 * each call yields a fresh LocationService.
 */
public class LocationUseCase extends UseCase<LocationRequest, LocationResponse> {

    private LocationService mLocationService;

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
