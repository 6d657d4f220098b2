/*
 * Posts feedback as form fields to a caller-chosen URL and turns the server's Result into an rx
 * stream. An errno of 0 emits the Result, any other errno fails with WebServiceException carrying
 * the server's error text, and a null Result completes without emitting anything. Outside this
 * class, createdApi is the only way to get an instance, and each instance builds its own Retrofit
 * service.
 */
package com.torneza.io.service;

import android.support.annotation.NonNull;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.errors.WebServiceException;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

/**
 * 提交反馈
 *
 */

public class FeedbackService {

    private interface InternalService {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        @FormUrlEncoded
        @POST
        Observable<Result> requestFeedBack(@Url String url, @FieldMap Map<String, String> fieldMap);
    }

    private final InternalService service = ServiceGenerator.createService(InternalService.class);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private FeedbackService() {
    }

    public static FeedbackService createdApi() {
        return new FeedbackService();
    }

    public Observable<Result> submitFeedback(@NonNull String url, @NonNull Map<String, String> fieldMap) {
        return service.requestFeedBack(url, fieldMap).concatMap(new Func1<Result, Observable<Result>>() {
            @Override
            public Observable<Result> call(Result baseResultInfo) {
                // Example: errno 3 gives subscribers onError with WebServiceException(error);
                // errno 0 gives one onNext, then completion.
                return baseResultInfo != null ? baseResultInfo.errno == 0 ? Observable.just(baseResultInfo) :
                        Observable.error(new WebServiceException(baseResultInfo.error)) : Observable.empty();
            }
        });
    }
}
