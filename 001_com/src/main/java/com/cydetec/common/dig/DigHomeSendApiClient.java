package com.cydetec.common.dig;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * A {@link DigDelayedSendApiClient} that, when sendOnHomeBack is set, also posts the waiting
 * events as soon as the user leaves the app by the home key ({@link HomeBackEventManager}).
 */
public class DigHomeSendApiClient extends DigDelayedSendApiClient {

    public DigHomeSendApiClient(Context context, OkHttpClient httpClient, DigConfig config, boolean sendOnHomeBack) {
        super(context, httpClient, config);
        if (sendOnHomeBack) {
            HomeBackEventManager.getInstance().init(context.getApplicationContext());
            HomeBackEventManager.getInstance().registerEventCallBack(this::sendPending);
        }
    }
}
