/*
 * Builds and keeps the Retrofit client for statistics uploads. init derives the base URL from the
 * server environment, adds the header interceptor built from the same parameters, and stores the
 * generated StatisticsApi. getStatisticsApi returns null until init has run, and a later init
 * replaces the instance.
 */
package com.cydetec.sdk.statistics.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.cydetec.httpservice.interceptor.HttpLoggingInterceptor;
import com.cydetec.sdk.statistics.net.api.StatisticsApi;
import com.cydetec.sdk.statistics.net.api.StatisticsHeaderInterceptor;
import com.cydetec.sdk.statistics.net.api.StatisticsUri;
import com.cydetec.sdk.statistics.param.StatisticsParam;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络请求管理类
 */
public class StatisticsNetManager {
    private static volatile StatisticsNetManager sInstance = null;
    private StatisticsApi mStatisticsApi;

    private StatisticsNetManager() {}

    public static StatisticsNetManager getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsNetManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsNetManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Full-body logging is switched on only when param.isDebugEnv is true; both call adapter
     * callbacks are passed as null here.
     */
    public void init(StatisticsParam param) {
        mStatisticsApi = createApi(StatisticsUri.getUriBase(param.serverEnv),
                param.isDebugEnv,
                new StatisticsHeaderInterceptor(param),
                null,
                null,
                StatisticsApi.class);
    }

    public StatisticsApi getStatisticsApi() {
        return mStatisticsApi;
    }

    private <S> S createApi(String baseUri,
                            boolean isDebug,
                            Interceptor interceptor,
                            HttpCallAdapterFactory.Callback httpCallBack,
                            RxJavaCallAdapterFactory.Callback rxJavaCallBack,
                            Class<S> apiClass) {
        // Nulls are written as explicit JSON nulls, and maps whose keys are complex objects are
        // serialized as arrays of key/value pairs rather than through the keys' toString.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .create();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        if (interceptor != null) {
            httpClientBuilder.addInterceptor(interceptor);
        }
        // The logging interceptor is added after the custom interceptor, so it runs second in the
        // application chain.
        if (isDebug) {
            HttpLoggingInterceptor logging = HttpLoggingInterceptor.createLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }
        // Retrofit asks call adapter factories in the order they were added, so the Rx factory
        // gets the first chance at each method's return type and the other factory sees only the
        // types it declines.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUri)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create(rxJavaCallBack))
                .addCallAdapterFactory(HttpCallAdapterFactory.create(httpCallBack))
                .client(httpClientBuilder.build());
        Retrofit retrofit = builder.build();
        return retrofit.create(apiClass);
    }
}
