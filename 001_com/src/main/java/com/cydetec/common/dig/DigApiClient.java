package com.cydetec.common.dig;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cydetec.common.dig.interceptor.HeaderInteceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts events to the dig statistics server (the client's config's server type, else
 * {@link #sServerBaseUrl} + the post's service name), with the config's User-Agent and cookies ({@link HeaderInteceptor}): the body is
 * {"channel": ..., "data": [events]}.
 */
public class DigApiClient {
    private static final String TAG = "DigApiClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Where the dig server is; a setting, so that a run can point it at another server. */
    public static String sServerBaseUrl = "https://dig.example/";

    private final boolean mDebuggable;
    private final Gson mGson = new Gson();
    /** The client's own config: where it posts; null posts where each post's config says. */
    private final DigConfig mClientConfig;
    private final OkHttpClient mHttpClient;

    public DigApiClient(boolean debuggable) {
        this(null, null, debuggable);
    }

    /** A null httpClient gets one built per post. */
    protected DigApiClient(OkHttpClient httpClient, DigConfig clientConfig, boolean debuggable) {
        mHttpClient = httpClient;
        mClientConfig = clientConfig;
        mDebuggable = debuggable;
    }

    /** Posts the events; the callback (may be null) hears of the answer on the network thread. */
    public void postMethod(List<DigPostItemData> items, final DigCallBack callBack, DigConfig config) {
        OkHttpClient client = (mHttpClient != null ? mHttpClient.newBuilder() : new OkHttpClient.Builder())
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInteceptor(config))
                .build();
        JsonObject body = new JsonObject();
        body.addProperty("channel", config.getChannel());
        body.add("data", mGson.toJsonTree(items).getAsJsonArray());
        Request request = new Request.Builder()
                .url((mClientConfig != null ? mClientConfig : config).getServerType())
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mDebuggable) {
                    Log.w(TAG, "post failed", e);
                }
                if (callBack != null) {
                    callBack.error(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (callBack == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callBack.success();
                } else {
                    callBack.error(new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
