/*
 * Posts feedback as a form to a URL the caller gives, through a Retrofit service, and turns the
 * server's errno into either the result or an error on the returned Observable.
 */
package com.torneza.im.analytics;

import android.support.annotation.NonNull;

import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class FeedbackService {
    private final InternalService service;

    private FeedbackService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static FeedbackService createdApi() {
        return new FeedbackService();
    }


    private interface InternalService {

        @FormUrlEncoded
        @POST
        Observable<Result> requestFeedBack(@Url String url, @FieldMap Map<String, String> map);

    }


    public Observable<Result> submitFeedback(@NonNull String url, @NonNull Map<String, String> map) {
        return service
                .requestFeedBack(url, map)
                .concatMap(new Func1<Result, Observable<Result>>() {
                    @Override
                    public Observable<Result> call(Result baseResultInfo) {
                        // errno 0 emits the result; any other value becomes a WebServiceException
                        // with the server's error text; a null body completes with no item, so
                        // subscribers see neither onNext nor onError.
                        if (baseResultInfo != null) {
                            return baseResultInfo.errno == 0
                                    ? Observable.just(baseResultInfo) :
                                    Observable.error(new WebServiceException(baseResultInfo.error));
                        } else return Observable.empty();

                    }
                });
    }


}
