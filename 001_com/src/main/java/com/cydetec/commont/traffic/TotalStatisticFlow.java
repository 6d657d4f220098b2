/*
 * Process-wide singleton that starts total-traffic collection. init prepares the cache, then
 * schedules a repeating alarm that delivers the uid to RecordTrafficReceiver. Finally it triggers
 * one UploadDataHelper.uploadTimely call, moved off the main thread when needed.
 */
package com.cydetec.commont.traffic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.cydetec.nuwa.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class TotalStatisticFlow {

    private static TotalStatisticFlow sInstance;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private TotalStatisticFlow() {}

    /**
     * Lazy creation; the inner check keeps two threads that both saw null from building two
     * instances.
     */
    static TotalStatisticFlow getInstance() {
        if (null == sInstance) {
            synchronized (TotalStatisticFlow.class) {
                if (null == sInstance) {
                    sInstance = new TotalStatisticFlow();
                }
            }
        }
        return sInstance;
    }

    void init(Context context, int uid) {
        CacheManager.getInstance().init(context);
        initAlarmTimer(context, uid);

        // Observable.just(null) emits a single item. flatMap moves it to the io scheduler only
        // when init runs on the main thread; otherwise the upload runs synchronously on the
        // caller's thread.
        Observable.just(null).flatMap(new Func1<Object, Observable<Object>>() {
            @Override
            public Observable<Object> call(Object object) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    return Observable.just(object).subscribeOn(Schedulers.io());
                } else {
                    return Observable.just(object);
                }
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                // io-scheduler threads have no Looper, so one is prepared before the upload;
                // Looper.loop() is not called here.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                UploadDataHelper.uploadTimely();
            }
        }, new Action1<Throwable>() {
            // Upload errors end here and are dropped, so init never fails because of them.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void initAlarmTimer(Context context, int uid) {
        Intent intent = new Intent(context, RecordTrafficReceiver.class);
        intent.putExtra("traffic_uid", uid);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so the
        // newest uid extra is the one delivered.
        PendingIntent pi = PendingIntent.getBroadcast(context, ConstantUtil.TRAFFICALARMREQUESTCODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The first trigger is elapsedRealtime() itself, so the receiver fires at once and then
        // every ALARM_REEAT_TIME. ELAPSED_REALTIME_WAKEUP wakes the device and ignores wall-clock
        // changes.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every hour.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ConstantUtil.ALARM_REEAT_TIME, pi);
    }
}
