package com.torneza.newlink.libbase.net.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes the OkHttpClient of the plug-in's Retrofit; a subclass adds its interceptors in customize.
 */
public abstract class BaseOkHttpCreator {

    public abstract OkHttpClient.Builder customize(OkHttpClient.Builder builder);

    public OkHttpClient create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        return customize(builder).build();
    }
}
