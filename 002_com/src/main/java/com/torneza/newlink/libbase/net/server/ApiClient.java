/*
 * Builds Retrofit services against the base url UriConfig gives at call time. It caches one
 * Retrofit and rebuilds it when that url changes. The overload that takes a listener copies the
 * cached Retrofit with its own client, which wraps each request body so the listener hears how
 * many bytes have been sent.
 */
package com.torneza.newlink.libbase.net.server;

import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.torneza.newlink.libbase.net.upload.ProgressListener;
import com.prinono.libbusiness.service.progress.ProgressRequestBody;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.net.LinkHttpCreator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * The plug-in's API services, on the host's domain (UriConfig.getLinkUriBase) with the Link
 * headers (LinkHttpCreator); one Retrofit per base url. With a ProgressListener, the service's
 * requests tell it how much of their body is sent (uploads).
 */
public class ApiClient {
    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public static <T> T create(Class<T> service, final ProgressListener listener) {
        // A fresh client is built on each call here, so the progress interceptor belongs only to
        // this service and never reaches the shared Retrofit.
        OkHttpClient client = new LinkHttpCreator().create().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Requests without a body, such as a GET, pass through unwrapped.
                        if (request.body() == null) {
                            return chain.proceed(request);
                        }
                        return chain.proceed(request.newBuilder()
                                .method(request.method(), new ProgressRequestBody(request.body(), listener)).build());
                    }
                }).build();
        // newBuilder keeps the cached base url, call adapters and converter, and swaps only the
        // client.
        return getRetrofit().newBuilder().client(client).build().create(service);
    }

    /**
     * Synchronized so that two threads cannot both rebuild for the same url. The url is read on
     * every call, so a changed host domain takes effect on the next create.
     */
    private static synchronized Retrofit getRetrofit() {
        String baseUrl = UriConfig.getLinkUriBase();
        // baseUrl must not be null here, or equals throws.
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            sBaseUrl = baseUrl;
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new LinkHttpCreator().create())
                    .addCallAdapterFactory(HttpCallAdapterFactory.create())
                    .addCallAdapterFactory(com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
