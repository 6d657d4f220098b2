package com.cydetec.common.dig;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Keeps the events it is given and posts them together a while later ({@link #DELAY_SECONDS}),
 * or at once when {@link #MAX_PENDING} are waiting, to the server its config names.
 */
public class DigDelayedSendApiClient extends DigApiClient {
    static final long DELAY_SECONDS = 30;
    static final int MAX_PENDING = 20;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final List<DigPostItemData> mPending = new ArrayList<>();
    private DigCallBack mCallBack;
    private DigConfig mParams;
    private boolean mScheduled;

    public DigDelayedSendApiClient(Context context, OkHttpClient httpClient, DigConfig config) {
        super(httpClient, config, config.isPrintLogCat());
    }

    /** The waiting events go with the last post's callback and params. */
    @Override
    public void postMethod(List<DigPostItemData> items, DigCallBack callBack, DigConfig config) {
        boolean full;
        synchronized (mPending) {
            mPending.addAll(items);
            mCallBack = callBack;
            mParams = config;
            full = mPending.size() >= MAX_PENDING;
            if (!full && !mScheduled) {
                mScheduled = true;
                mExecutor.schedule(this::sendPending, DELAY_SECONDS, TimeUnit.SECONDS);
            }
        }
        if (full) {
            sendPending();
        }
    }

    /** Posts every waiting event now. */
    void sendPending() {
        List<DigPostItemData> items;
        synchronized (mPending) {
            mScheduled = false;
            if (mPending.isEmpty()) {
                return;
            }
            items = new ArrayList<>(mPending);
            mPending.clear();
        }
        super.postMethod(items, mCallBack, mParams);
    }
}
