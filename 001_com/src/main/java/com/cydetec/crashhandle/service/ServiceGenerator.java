package com.cydetec.crashhandle.service;

import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit services of the log upload; their requests give full URLs, so the base URL is only
 * Retrofit's required one.
 */
class ServiceGenerator {
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl("https://upload.example/")
            .client(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private ServiceGenerator() {
    }

    static <S> S createService(Class<S> serviceClass) {
        return sRetrofit.create(serviceClass);
    }
}
