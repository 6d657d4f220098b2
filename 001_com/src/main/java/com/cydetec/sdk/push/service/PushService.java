/*
 * Background service that registers the app with MiPush and links the resulting registration id to
 * the account on the push server. onCreate reads PushParam from PushManager and starts MiPush
 * registration. XiaoMiPushReceiver later posts the registration result on EventBus,
 * onXiaoMiPushRegistered turns it into a regid parameter, and bindPush sends an unbind request
 * followed by a bind request. onDestroy unregisters from MiPush, sends an unbind with the stored
 * values and leaves EventBus.
 */
package com.cydetec.sdk.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.push.PushManager;
import com.cydetec.sdk.push.bean.BaseResponseInfo;
import com.cydetec.sdk.push.net.PushNetManager;
import com.cydetec.sdk.push.param.PushParam;
import com.cydetec.sdk.push.param.XiaoMiPushParam;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 绑定推送服务
 */

public class PushService extends Service {
    private static final String TAG = PushService.class.getSimpleName();
    private Gson mGson = new Gson();

    public static void startIMService(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    public static void stopIMService(Context context) {
        context.stopService(new Intent(context, PushService.class));
    }

    private PushParam mPushParam;
    private String mRegisterParam;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Settings come from the PushManager singleton, so it must be configured before the
        // service starts. If it returns null or has no miPushParam, MiPush is not started and no
        // binding happens.
        mPushParam = PushManager.getInstance().getPushParam();
        super.onCreate();
        // Registered before MiPush starts, so the registration result that XiaoMiPushReceiver
        // posts can reach onXiaoMiPushRegistered.
        EventBus.getDefault().register(this);
        if (mPushParam != null && mPushParam.miPushParam != null) {
            initXiaoMiPush(mPushParam.miPushParam);
        }
    }

    private void initXiaoMiPush(XiaoMiPushParam xiaoMiPushParam) {
        // Uses the application context, and routes MiPush SDK logging through Logg under this
        // class's tag.
        MiPushClient.registerPush(getApplicationContext(), xiaoMiPushParam.appId, xiaoMiPushParam.appKey);
        LoggerInterface logger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                Logg.d(TAG, "miPush setTag " + tag);
            }

            @Override
            public void log(String content) {
                Logg.d(TAG, "miPush log is " + content);
            }

            @Override
            public void log(String content, Throwable t) {
                Logg.d(TAG, "miPush log is " + content, t);
            }
        };
        Logger.setLogger(getApplicationContext(), logger);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaoMiPushRegistered(MiPushCommandMessage miPushCommandMessage) {
        // Runs on the main thread and ignores messages without command arguments. The first
        // argument is taken as the registration id; for example, id abc gives regid=abc.
        if (miPushCommandMessage != null && !CollectionUtil.isEmpty(miPushCommandMessage.getCommandArguments())) {
            String xiaoMiRegisterId = miPushCommandMessage.getCommandArguments().get(0);
            // Stored so that onDestroy can unbind the same registration later.
            mRegisterParam = "regid=" + xiaoMiRegisterId;
            bindPush(mPushParam, mRegisterParam);
        }
    }

    private void bindPush(final PushParam pushParam, final String registerParam) {
        // Nothing is sent when pushParam is null or when StringUtil.isBlanks rejects
        // registerParam.
        if (pushParam != null && !StringUtil.isBlanks(registerParam)) {
            // The unbind request sends deviceId only when canMultipleLogin is true and "*"
            // otherwise, while the bind request below always sends deviceId. Both requests pass
            // mipush, the regid parameter, appPush, 0L and false.
            PushNetManager.getInstance().getPushApi().unBindPush(pushParam.appId, pushParam.appKey,
                    pushParam.ucid, pushParam.token, pushParam.canMultipleLogin ? pushParam.deviceId : "*", "mipush", registerParam, "appPush", 0L, false)
                    .concatMap(new Func1<BaseResponseInfo, Observable<BaseResponseInfo>>() {
                        @Override
                        public Observable<BaseResponseInfo> call(BaseResponseInfo baseResponseInfo) {
                            Logg.d(TAG, "unBindPush,baseResponseInfo = " + mGson.toJson(baseResponseInfo));
                            // concatMap sends the bind request only after the unbind response
                            // arrives. If the unbind request errors, the chain ends in the error
                            // handler and the bind request is not sent.
                            return PushNetManager.getInstance().getPushApi().bindPush(pushParam.appId, pushParam.appKey,
                                    pushParam.ucid, pushParam.token, pushParam.deviceId, "mipush", registerParam, "appPush", 0L, false);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponseInfo>() {
                        // The chain subscribes on the io scheduler and observes on the main
                        // thread, so this runs on the main thread. errno is only logged, not
                        // checked.
                        @Override
                        public void call(BaseResponseInfo baseResponseInfo) {
                            Logg.d(TAG, "bindPush,baseResponseInfo = " + mGson.toJson(baseResponseInfo));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from either request end here and are only logged.
                            Logg.e(TAG, "bindPush failed", throwable);
                        }
                    });
        }
    }

    /**
     * Sends the same unbind request as bindPush, without a follow-up bind, when the same guard
     * passes.
     */
    private void unBindPush(final PushParam pushParam, final String registerParam) {
        if (pushParam != null && !StringUtil.isBlanks(registerParam)) {
            PushNetManager.getInstance().getPushApi().unBindPush(pushParam.appId, pushParam.appKey,
                    pushParam.ucid, pushParam.token, pushParam.canMultipleLogin ? pushParam.deviceId : "*", "mipush", registerParam, "appPush", 0L, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponseInfo>() {
                        @Override
                        public void call(BaseResponseInfo baseResponseInfo) {
                            Logg.d(TAG, "unBindPush,baseResponseInfo = " + mGson.toJson(baseResponseInfo));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logg.e(TAG, "unBindPush failed", throwable);
                        }
                    });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // MiPush is unregistered first, and then the server unbind uses the stored regid. If no
        // registration result arrived, mRegisterParam is still null here, and the guard in
        // unBindPush decides whether a request is sent.
        MiPushClient.unregisterPush(PushService.this);
        unBindPush(mPushParam, mRegisterParam);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
