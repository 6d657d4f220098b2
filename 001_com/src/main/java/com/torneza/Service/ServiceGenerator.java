/*
 * Builds Retrofit service proxies for three base URLs read from UriUtil. One shared
 * OkHttpClient.Builder carries the header interceptor, optional body logging and a dispatcher on
 * the parallel executor, and it backs two shared Retrofit builders. createService and
 * createMobileService each cache a Retrofit and rebuild it whenever UriUtil's base URL no longer
 * matches. The progress variants briefly give the shared link builder a special client and then
 * restore the ordinary one, while the Cydetec service uses a client built independently on each
 * call.
 */
package com.torneza.Service;

import com.torneza.Service.adapter.LinkCallAdapterFactory;
import com.torneza.Service.coverter.GsonConverterFactory;
import com.torneza.Service.interceptor.HeaderInterceptor;
import com.torneza.Service.interceptor.CydetecHeaderInterceptor;
import com.torneza.Service.interceptor.LinkHttpLoggingInterceptor;
import com.torneza.Service.progress.DownloadProgressInterceptor;
import com.torneza.Service.progress.ProgressListener;
import com.torneza.Service.progress.UploadProgressInterceptor;
import com.torneza.Service.rxadapter.LinkRxCallAdapterFactory;
import com.torneza.config.ParallelExecutorFactory;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * ServiceGenerator
 * interface生成器,为各个子页面城城借口服务
 */
public class ServiceGenerator {

    /**
     * Cached Retrofit for the link base URL, replaced by createService whenever that URL changes.
     */
    private static Retrofit linkRetrofit;
    /**
     * Every client built from this builder gets the same interceptors and the same Dispatcher
     * object, so requests from both shared Retrofits queue on one executor.
     */
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    private static final Retrofit.Builder linkRetrofitBuilder;
    private static Retrofit mobileRetrofit;
    private static final Retrofit.Builder mobileRetrofitBuilder;

    static {
        // Added as a network interceptor, so it runs after HeaderInterceptor and logs the headers
        // that interceptor adds.
        if(UriUtil.isDebugJsonLog){
            httpClientBuilder.addNetworkInterceptor(LinkHttpLoggingInterceptor.createLoggingInterceptor()
                    .setLevel(LinkHttpLoggingInterceptor.Level.BODY));
        }
        httpClientBuilder
                .addInterceptor(new HeaderInterceptor())
                .dispatcher(new Dispatcher(ParallelExecutorFactory.parallelExecutor));
        // Retrofit asks call adapter factories in registration order, so LinkCallAdapterFactory is
        // tried before the Rx factory for each service method.
        linkRetrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(LinkCallAdapterFactory.created())
                .addCallAdapterFactory(LinkRxCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build());
        mobileRetrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(LinkCallAdapterFactory.created())
                .addCallAdapterFactory(LinkRxCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 生成CallService的方法
     */
    public static <S> S createService(Class<S> serviceClass) {
        // baseUrl() is an HttpUrl, so the current string is parsed before comparing. For example,
        // if the string switches from host A to host B, the next call builds a new Retrofit. If
        // the string cannot be parsed, parse returns null, the check never matches, and baseUrl
        // throws on rebuild.
        if(linkRetrofit == null || !linkRetrofit.baseUrl().equals(HttpUrl.parse(UriUtil.getLinkUriBase()))){
            linkRetrofit = linkRetrofitBuilder.baseUrl(UriUtil.getLinkUriBase()).build();
        }
        return linkRetrofit.create(serviceClass);
    }

    /**
     * 添加进度监听的service，上传
     */
    public static <S> S createUpProgressService(Class<S> serviceClass, ProgressListener uploadProgressListener) {
        // Wraps the listener in an upload interceptor and hands it to the private overload, which
        // builds a dedicated client for it.
        return createService(serviceClass, new UploadProgressInterceptor(uploadProgressListener));
    }

    /**
     * 添加进度监听的service，下载
     */
    public static <S> S createDownProgressService(Class<S> serviceClass, ProgressListener downloadProgressListener) {
        return createService(serviceClass, new DownloadProgressInterceptor(downloadProgressListener));
    }

    /**
     * 添加拦截器的service
     */
    private static <S> S createService(Class<S> serviceClass, Interceptor interceptor) {
        // This Dispatcher has its own executor, so requests from this service bypass the shared
        // parallel executor. With maxRequests set to 1, they run one at a time.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        // The 45-second timeouts, the dispatcher and the interceptor go into a copy of the shared
        // client builder, and the shared Retrofit builder gets its ordinary client back below.
        Retrofit linkRetrofit = linkRetrofitBuilder
                .client(httpClientBuilder.build().newBuilder()
                        .connectTimeout(45, TimeUnit.SECONDS)
                        .readTimeout(45, TimeUnit.SECONDS)
                        .writeTimeout(45, TimeUnit.SECONDS)
                        .dispatcher(dispatcher)
                        .addNetworkInterceptor(interceptor)
                        .build())
                .baseUrl(UriUtil.getLinkUriBase())
                .build();
        S s = linkRetrofit.create(serviceClass);
        // Restores the ordinary client on the shared builder. Without this, the next rebuild in
        // createService would pick up the 45-second client with the progress interceptor.
        linkRetrofitBuilder.client(httpClientBuilder.build());
        return s;
    }

    /**
     * mobile接口
     */
    public static <S> S createMobileService(Class<S> serviceClass) {
        // Same rebuild-on-change check as createService, applied to the mobile builder and its
        // base URL.
        if(mobileRetrofit == null || !mobileRetrofit.baseUrl().equals(HttpUrl.parse(UriUtil.getMobileUriBase()))){
            mobileRetrofit = mobileRetrofitBuilder.baseUrl(UriUtil.getMobileUriBase()).build();
        }
        return mobileRetrofit.create(serviceClass);

    }

    /**
     * 生成另一域名下的接口服务
     * 独立于我们的基于Okhttp的网络框架
     */
    public static <S> S createCydetecService(Class<S> serviceClass) {
        // This is a local builder, not the shared one, so this client gets only
        // CydetecHeaderInterceptor and OkHttp's default dispatcher and timeouts; a new Retrofit is
        // built on every call.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new CydetecHeaderInterceptor());

        // The base URL is read on each call, so changes to it take effect immediately, without any
        // caching.
        Retrofit cydetecRetrofit = new Retrofit.Builder()
                .baseUrl(UriUtil.getUriBaseCydetec())
                .addCallAdapterFactory(LinkCallAdapterFactory.created())
                .addCallAdapterFactory(LinkRxCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        return cydetecRetrofit.create(serviceClass);
    }

}
