/*
 * Wraps a multipart POST to a URL supplied by the caller, with the client built by
 * ServiceGenerator. Replies whose error code is not 0, or is missing, become WebServiceException
 * errors.
 */
package com.cydetec.crashhandle.service;

import com.cydetec.httpservice.annotation.RetryCount;

import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadAPI {
    private static final int RETRY_COUNT = 2;    // 重试2次

    interface InternalAPI {
        @RetryCount(count = RETRY_COUNT)
        @POST
        @Multipart
        Observable<Response> uploadLogFile(@Url String url, @Part MultipartBody.Part body);
    }

    private final InternalAPI service;

    private UploadAPI() {
        service = ServiceGenerator.createService(InternalAPI.class);
    }

    public static UploadAPI createdService() {
        return new UploadAPI();
    }


    /**
     * Each call subscribes the request on a newly created single-thread executor. A reply that
     * passes filterWebServiceErrors is emitted as is; any other reply ends the stream with an
     * error.
     */
    public Observable<Response> uploadLogFile(String url, MultipartBody.Part body) {
        return service.uploadLogFile(url, body)
                .concatMap(new Func1<Response, Observable<? extends Response>>() {
                    @Override
                    public Observable<? extends Response> call(Response response) {
                        return response.filterWebServiceErrors();
                    }
                }).subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()));
    }

}
