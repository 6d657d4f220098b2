/*
 * Builds the PushApi proxy for a PushParam, using the same base address as the IM server through
 * IMUri, so setting sCustomUriBase redirects push calls too. Unlike IMNetManager, it adds no
 * header or logging interceptor and uses a default Gson. getPushApi returns null until init runs,
 * and each init replaces the proxy.
 */
package com.cydetec.sdk.push.net;

import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.cydetec.sdk.im.net.api.IMUri;
import com.cydetec.sdk.push.net.api.PushApi;
import com.cydetec.sdk.push.param.PushParam;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 推送网络请求管理类: the push API on the IM server of the user's env.
 */
public class PushNetManager {
    private static final PushNetManager sInstance = new PushNetManager();
    private PushApi mPushApi;

    private PushNetManager() {
    }

    public static PushNetManager getInstance() {
        return sInstance;
    }

    public void init(PushParam param) {
        mPushApi = new Retrofit.Builder()
                .baseUrl(IMUri.getUriBase(param.serverEnv))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(PushApi.class);
    }

    public PushApi getPushApi() {
        return mPushApi;
    }
}
