/*
 * Uploads location data to a URL the caller chooses, through a private Retrofit interface, and
 * reshapes the reply. The constructor builds the Retrofit proxy via ServiceGenerator.
 * uploadLocationInfo then posts the params as a form body and hands each ResponseX to its
 * filterWebServiceErrors, emitting whatever Observable that returns.
 */
package com.torneza.io.service;

import android.support.annotation.NonNull;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.location.response.LocationResponse;
import com.torneza.Service.location.response.base.ResponseX;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class LocationService {

    private final InternalService service;

    public LocationService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    /**
     * Returns a new instance on every call, so each caller gets its own Retrofit proxy and nothing
     * is cached.
     */
    public static LocationService createdService() {
        return new LocationService();
    }

    public Observable<LocationResponse> uploadLocationInfo(@NonNull String path,
                                                                 @NonNull Map<String, String> params) {
        // concatMap subscribes to each inner Observable in turn, so results keep the order of the
        // responses.
        return service.uploadLocationInfo(path, params)
                .concatMap(new Func1<ResponseX<LocationResponse>, Observable<? extends LocationResponse>>() {
                    @Override
                    public Observable<? extends LocationResponse> call(ResponseX<LocationResponse> response) {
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
