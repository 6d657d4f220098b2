/*
 * Sends location fields as a form-encoded POST to whatever URL the caller passes, through a
 * Retrofit service that ServiceGenerator builds for each instance. The only way to get an instance
 * is createdService. uploadLocationInfo passes each wrapped ResponseX through its
 * filterWebServiceErrors, so subscribers receive whatever Observable that method returns in place
 * of the raw wrapper.
 */
package com.torneza.im.location;

import android.support.annotation.NonNull;

import com.torneza.im.location.response.LocationResponse;
import com.torneza.im.location.response.base.ResponseX;
import com.prinono.libbusiness.service.ServiceGenerator;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

/**
 * Posts location data to the URL the caller gives and emits the answer's data, or the server's
 * error (as the old version's com.torneza.io.service.LocationService, on this package's types).
 */
public class LocationService {

    /**
     * Retrofit service for InternalService. It is set once in the constructor and never replaced.
     */
    private final InternalService service;

    private LocationService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    /**
     * Each call builds a new LocationService, and with it a new service from ServiceGenerator.
     */
    public static LocationService createdService() {
        return new LocationService();
    }

    public Observable<LocationResponse> uploadLocationInfo(@NonNull String path,
                                                           @NonNull Map<String, String> params) {
        // concatMap replaces each wrapped response with the Observable that filterWebServiceErrors
        // returns, keeping the responses in the order they arrive.
        return service.uploadLocationInfo(path, params)
                .concatMap(new Func1<ResponseX<LocationResponse>, Observable<LocationResponse>>() {
                    @Override
                    public Observable<LocationResponse> call(ResponseX<LocationResponse> response) {
                        return response.filterWebServiceErrors();
                    }
                });
    }

    private interface InternalService {
        @FormUrlEncoded
        @POST
        Observable<ResponseX<LocationResponse>> uploadLocationInfo(@Url String path,
                                                                   @FieldMap Map<String, String> params);
    }
}
