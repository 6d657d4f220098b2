/*
 * Holds the two Retrofit proxies the IM code calls, IMApi and ImageApi, built by init from one
 * IMParam. Callers take the singleton, call init once the user's params are known, and then fetch
 * the APIs. A later init replaces both proxies, as happens when IMService gets a new start
 * command. Both proxies share one header interceptor and one base address, but each gets its own
 * OkHttp client and Gson.
 */
package com.cydetec.sdk.im.net;

import android.content.Context;

import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.cydetec.httpservice.interceptor.HttpLoggingInterceptor;
import com.cydetec.sdk.im.net.api.IMApi;
import com.cydetec.sdk.im.net.api.IMHeaderInterceptor;
import com.cydetec.sdk.im.net.api.IMUri;
import com.cydetec.sdk.im.net.api.ImageApi;
import com.cydetec.sdk.im.param.IMParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * IM网络请求管理类 (as StatisticsNetManager): the IM and image APIs of the user's server env.
 */
public class IMNetManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile IMNetManager sInstance = null;
    private IMApi mIMApi;
    private ImageApi mImageApi;

    private IMNetManager() {}

    public static IMNetManager getInstance() {
        if (sInstance == null) {
            synchronized (IMNetManager.class) {
                if (sInstance == null) {
                    sInstance = new IMNetManager();
                }
            }
        }
        return sInstance;
    }

    /** Must run before the getters, which return null until then. */
    public void init(Context context, IMParam param) {
        // The one interceptor reads this IMParam's fields on every request, so both APIs send the
        // same user headers.
        Interceptor interceptor = new IMHeaderInterceptor(context, param);
        String baseUri = IMUri.getUriBase(param.serverEnv);
        mIMApi = createApi(baseUri, param.isDebugEnv, interceptor, IMApi.class);
        mImageApi = createApi(baseUri, param.isDebugEnv, interceptor, ImageApi.class);
    }

    public IMApi getIMApi() {
        return mIMApi;
    }

    public ImageApi getImageApi() {
        return mImageApi;
    }

    private <S> S createApi(String baseUri, boolean isDebug, Interceptor interceptor, Class<S> apiClass) {
        // serializeNulls writes null fields into JSON instead of dropping them.
        // enableComplexMapKeySerialization writes maps with object keys as arrays of key-value
        // pairs.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().serializeNulls().create();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().addInterceptor(interceptor);
        // Only in the debug env are full request and response bodies logged. This interceptor is
        // added after the header interceptor, so it runs after it in the chain.
        if (isDebug) {
            httpClientBuilder.addInterceptor(HttpLoggingInterceptor.createLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Retrofit uses the first factory that accepts a method's return type, so IMApi's
        // Observable methods go through the RxJava adapter registered before
        // HttpCallAdapterFactory.
        return new Retrofit.Builder()
                .baseUrl(baseUri)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(HttpCallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .build()
                .create(apiClass);
    }
}
