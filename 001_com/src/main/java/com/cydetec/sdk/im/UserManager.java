/*
 * Writes user records through the user DAO helper from DBManager. Each method does the database
 * work on an RxJava io thread and switches to the Android main thread to report back. On success
 * it posts a ConvEvent on the default EventBus and then calls the optional callback with true. An
 * exception from the DAO reaches the error action, which wraps it in an IMException for the
 * callback. The returned Subscription lets the caller cancel before the result is delivered.
 */
package com.cydetec.sdk.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.User;
import com.cydetec.sdk.im.event.ConvEvent;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.IUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserManager implements IUser {

    @Override
    public Subscription insertUserList(final List<User> userList, final CallBackListener<Boolean> callBackListener) {
        // The value true is emitted only after the DAO insert returns. If the insert throws,
        // RxJava routes the exception to the error action instead.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DBManager.getInstance().getUserDaoHelper().insertUserList(userList);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The emitted value is always true, so every successful insert posts a ConvEvent
                // for conversation observers.
                if (aBoolean != null && aBoolean) {
                    EventBus.getDefault().post(new ConvEvent());
                }
                // The callback is optional; without one, the write and the event still happen.
                if (callBackListener != null) {
                    callBackListener.onResponse(aBoolean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (callBackListener != null) {
                    // Wraps any throwable from the write, so callers see only IMException.
                    callBackListener.onError(new IMException(throwable));
                }
            }
        });
    }

    /**
     * Follows the same flow as insertUserList. The remark may be null and is passed to the DAO
     * unchanged.
     */
    @Override
    public Subscription updateUserRemark(@NonNull final String ucid, @Nullable final String remark,
                                         @Nullable final CallBackListener<Boolean> callBackListener) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DBManager.getInstance().getUserDaoHelper().updateUserRemark(ucid, remark);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    // A successful remark update also posts a ConvEvent, the same as an insert.
                    EventBus.getDefault().post(new ConvEvent());
                }
                if (callBackListener != null) {
                    callBackListener.onResponse(aBoolean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (callBackListener != null) {
                    callBackListener.onError(new IMException(throwable));
                }
            }
        });
    }
}
