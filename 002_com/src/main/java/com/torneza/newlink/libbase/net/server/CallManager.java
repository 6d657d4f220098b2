package com.torneza.newlink.libbase.net.server;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls a screen started, so that it can cancel them all when it goes.
 */
public class CallManager {
    private final List<HttpCall<?>> mCalls = new ArrayList<>();

    public <T> HttpCall<T> addCall(HttpCall<T> call) {
        mCalls.add(call);
        return call;
    }

    public void clear() {
        for (HttpCall<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }
}
