/*
 * Singleton entry point of the push module. initPush keeps the application context and the
 * PushParam, sets up PushNetManager, creates the listener holder once and starts PushService.
 * Listeners can only be added while that holder exists: before initPush, or after unSubscribePush,
 * registerPushListener does nothing. unSubscribePush stops the service, unregisters and drops the
 * holder and clears the param, so a later initPush starts from scratch.
 */
package com.cydetec.sdk.push;

import android.content.Context;

import com.cydetec.sdk.push.event.PushEventListener;
import com.cydetec.sdk.push.itf.IPush;
import com.cydetec.sdk.push.itf.PushListener;
import com.cydetec.sdk.push.net.PushNetManager;
import com.cydetec.sdk.push.param.PushParam;
import com.cydetec.sdk.push.service.PushService;

/**
 * 推送模块入口: starts the push service for the user's PushParam (which binds this device's push
 * registration to the user) and hands arriving pushes to the registered listeners.
 */
public class PushManager implements IPush {
    private static final PushManager sInstance = new PushManager();
    private Context mContext;
    private PushParam mPushParam;
    private PushEventListener mPushEventListener;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public PushParam getPushParam() {
        return mPushParam;
    }

    @Override
    public void initPush(Context context, PushParam pushParam) {
        // Keeping the application context stops the singleton from holding on to a short-lived
        // Activity that was passed in.
        mContext = context.getApplicationContext();
        mPushParam = pushParam;
        PushNetManager.getInstance().init(pushParam);
        // Repeated initPush calls keep the existing holder, so listeners already registered stay
        // registered.
        if (mPushEventListener == null) {
            mPushEventListener = new PushEventListener();
        }
        PushService.startIMService(mContext);
    }

    @Override
    public void registerPushListener(PushListener pushListener) {
        if (mPushEventListener != null && pushListener != null) {
            mPushEventListener.addPushListener(pushListener);
        }
    }

    @Override
    public void unregisterPushListener(PushListener pushListener) {
        if (mPushEventListener != null) {
            mPushEventListener.removePushListener(pushListener);
        }
    }

    /** Stops the push service (which unbinds this device) and drops the listeners. */
    @Override
    public void unSubscribePush() {
        if (mContext != null) {
            PushService.stopIMService(mContext);
        }
        if (mPushEventListener != null) {
            mPushEventListener.unregister();
            mPushEventListener = null;
        }
        mPushParam = null;
    }
}
