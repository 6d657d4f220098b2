package com.torneza.newlink.libbase.net.server;

import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.net.LinkHttpCreator;

import retrofit2.Retrofit;

/**
 * The plug-in's API services, on the host's domain (UriConfig.getLinkUriBase) with the Link
 * headers (LinkHttpCreator); one Retrofit per base url.
 */
public class ApiClient {
    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        String baseUrl = UriConfig.getLinkUriBase();
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            sBaseUrl = baseUrl;
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new LinkHttpCreator().create())
                    .addCallAdapterFactory(HttpCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
