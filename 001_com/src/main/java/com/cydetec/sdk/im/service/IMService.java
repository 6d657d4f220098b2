/*
 * A started service that, once given an IMParam, records the user id, sets up IMNetManager and
 * fetches the poll windows and the server time. It then runs a poll loop on a main-thread Handler:
 * each run syncs and schedules the next one. A sync pages through msg/sync from the stored seq,
 * saves the newest seq after each page and posts that page's messages on EventBus. Only one sync
 * runs at a time, and a broadcast can start an extra one between polls.
 */
package com.cydetec.sdk.im.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.cydetec.sdk.im.bean.MsgListResponse;
import com.cydetec.sdk.im.bean.MsgPollConfigInfo;
import com.cydetec.sdk.im.bean.MsgPollConfigResponse;
import com.cydetec.sdk.im.bean.MsgSyncBean;
import com.cydetec.sdk.im.bean.TimeConfigResponse;
import com.cydetec.sdk.im.event.MsgSyncEvent;
import com.cydetec.sdk.im.event.TimeCalibrationEvent;
import com.cydetec.sdk.im.function.MsgSyncFunc;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.util.UserConfigSP;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The IM core service: while IM is open it syncs the user's new messages from the IM server, on
 * the server's poll windows (count polls each interval seconds, the last window repeating) and
 * at once when a push says a message is waiting, and posts each page as a {@link MsgSyncEvent}.
 */
public class IMService extends Service {
    /**
     * Key under which startIMService puts the IMParam and onStartCommand reads it back.
     */
    private static final String EXTRA_PARAM = "im_param";
    private static final String ACTION_SYNC_MSG = "com.cydetec.sdk.im.action.SYNC_MSG";
    private static final int SYNC_PAGE_SIZE = 50;
    private static final int DEFAULT_INTERVAL_SECONDS = 5;

    /**
     * The Handler posts to the main thread and all Rx results are observed there, so mWindows,
     * mPollCount and mSyncSubscription are only touched on that thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Syncs first and then schedules itself again, so the loop runs until its callbacks are
     * removed in onStartCommand or onDestroy.
     */
    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            syncMsg();
            schedulePoll();
        }
    };
    private final BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncMsg();
        }
    };
    private IMParam mParam;
    /**
     * Stays null until a poll config answer arrives; while it is null each poll waits
     * DEFAULT_INTERVAL_SECONDS.
     */
    private List<MsgPollConfigInfo.Configuration> mWindows;
    /**
     * Polls scheduled since the last start command; schedulePoll uses it to find the current
     * window.
     */
    private int mPollCount;
    /**
     * The sync in progress. syncMsg checks it so that two syncs never overlap.
     */
    private Subscription mSyncSubscription;

    public static void startIMService(Context context, IMParam imParam) {
        context.startService(new Intent(context, IMService.class).putExtra(EXTRA_PARAM, imParam));
    }

    public static void stopIMService(Context context) {
        context.stopService(new Intent(context, IMService.class));
    }

    /** Asks the running service to sync now (a push announced a message it lacks). */
    public static void sendSyncMsgBroadcastReceiver(Context context) {
        // setPackage keeps the broadcast inside this app, where mSyncReceiver, registered in
        // onCreate, receives it.
        context.sendBroadcast(new Intent(ACTION_SYNC_MSG).setPackage(context.getPackageName()));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mSyncReceiver, new IntentFilter(ACTION_SYNC_MSG));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT makes the system redeliver the last start intent after the
        // process is killed, so the service resumes with the same IMParam. A null intent or a
        // missing param leaves the current state as it is.
        IMParam param = intent == null ? null : (IMParam) intent.getParcelableExtra(EXTRA_PARAM);
        if (param != null) {
            mParam = param;
            UserConfigSP.getInstance(this).setUserID(param.ucid);
            IMNetManager.getInstance().init(this, param);
            // Resetting the count and removing the pending poll before running one at once keeps
            // repeated starts from running two loops.
            mPollCount = 0;
            // The config answers arrive later, so the poll run just below uses whatever mWindows
            // already holds, which is null on the first start.
            loadConfigs();
            mHandler.removeCallbacks(mPollRunnable);
            mPollRunnable.run();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Stops the loop, the broadcast receiver and any running sync. Clearing mParam makes a
        // late syncMsg call return at once.
        mHandler.removeCallbacks(mPollRunnable);
        unregisterReceiver(mSyncReceiver);
        if (mSyncSubscription != null) {
            mSyncSubscription.unsubscribe();
        }
        mParam = null;
        super.onDestroy();
    }

    private void loadConfigs() {
        IMNetManager.getInstance().getIMApi().getMsgPollConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgPollConfigResponse>() {
                    @Override
                    public void call(MsgPollConfigResponse response) {
                        if (response != null && response.data != null && response.data.poll != null) {
                            // Only an answer with poll data replaces the windows; otherwise the
                            // previous windows, or null, stay.
                            mWindows = response.data.poll.windows;
                        }
                    }
                }, IGNORE_ERROR);
        final long requestTime = System.currentTimeMillis();
        IMNetManager.getInstance().getIMApi().getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimeConfigResponse>() {
                    @Override
                    public void call(TimeConfigResponse response) {
                        if (response != null && response.data != null && response.data.timestamp > 0) {
                            // The server time is assumed to match the midpoint of request and
                            // answer. For example, a request at 1000, an answer at 1200 and a
                            // server timestamp of 1150 give a local time of 1100, and an offset of
                            // +50 is posted.
                            long localTime = (requestTime + System.currentTimeMillis()) / 2;
                            EventBus.getDefault().post(new TimeCalibrationEvent(response.data.timestamp - localTime));
                        }
                    }
                }, IGNORE_ERROR);
    }

    /** The interval of the window the next poll falls in. */
    private void schedulePoll() {
        int interval = DEFAULT_INTERVAL_SECONDS;
        if (mWindows != null && !mWindows.isEmpty()) {
            // For example, windows [count 3, interval 2] and [count 5, interval 10] make polls 0
            // to 2 wait 2 seconds and polls 3 to 7 wait 10 seconds. From poll 8 on no window
            // matches, so the last window's 10 seconds repeats.
            int passed = 0;
            MsgPollConfigInfo.Configuration window = mWindows.get(mWindows.size() - 1);
            for (MsgPollConfigInfo.Configuration configuration : mWindows) {
                passed += configuration.count;
                if (mPollCount < passed) {
                    window = configuration;
                    break;
                }
            }
            // A zero or negative interval from the server becomes 1 second.
            interval = Math.max(1, window.interval);
        }
        mPollCount++;
        mHandler.postDelayed(mPollRunnable, interval * 1000L);
    }

    /** Pages through the messages after the stored seq until the server has no more. */
    private void syncMsg() {
        // Returns when no user is set or a sync is still running. A finished or failed sync has
        // already unsubscribed, so the next call goes through.
        if (mParam == null || (mSyncSubscription != null && !mSyncSubscription.isUnsubscribed())) {
            return;
        }
        final String userId = mParam.ucid;
        final UserConfigSP config = UserConfigSP.getInstance(this);
        // defer reads getLatestSeq again on each subscription, so every repeat asks for the page
        // after the seq that the previous page stored.
        mSyncSubscription = Observable.defer(new rx.functions.Func0<Observable<MsgListResponse>>() {
            @Override
            public Observable<MsgListResponse> call() {
                return IMNetManager.getInstance().getIMApi().syncMsg(config.getLatestSeq(), SYNC_PAGE_SIZE);
            }
        }).repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Void> completed) {
                // Resubscribing on each completion fetches the next page as soon as the current
                // one ends.
                return completed;
            }
        }).takeUntil(new Func1<MsgListResponse, Boolean>() {
            @Override
            public Boolean call(MsgListResponse response) {
                // takeUntil passes on the page that has has_more 0, or an empty answer, and then
                // completes, which ends the repeating.
                return response == null || response.data == null || response.data.has_more == 0;
            }
        }).map(new Func1<MsgListResponse, MsgSyncBean>() {
            @Override
            public MsgSyncBean call(MsgListResponse response) {
                // The seq is saved here, on the io thread, before repeatWhen resubscribes, so the
                // next defer call sees the new value. A bean without a positive needUpdateSeq
                // leaves the stored seq unchanged.
                MsgSyncBean bean = new MsgSyncFunc(userId, config.getLatestSeq()).call(response);
                if (bean != null && bean.needUpdateSeq > 0) {
                    config.setLatestSeq(bean.needUpdateSeq);
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgSyncBean>() {
                    @Override
                    public void call(MsgSyncBean bean) {
                        // A page for which MsgSyncFunc returned null, or one with no msgDatas,
                        // posts nothing.
                        if (bean != null && bean.msgDatas != null) {
                            EventBus.getDefault().post(new MsgSyncEvent(bean.msgDatas));
                        }
                    }
                }, IGNORE_ERROR);
    }

    /**
     * Handling errors stops Rx from throwing OnErrorNotImplementedException when a request fails.
     * The subscription still ends, so the running check in syncMsg lets the next call through.
     */
    private static final Action1<Throwable> IGNORE_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // The next poll tries again.
        }
    };
}
