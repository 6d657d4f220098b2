/*
 * Refreshes the conversation list off the caller's path and, when that sync reports success,
 * passes the oppose ids of all stored rooms to an agent-info update task in comma-separated
 * batches. getConvList unsubscribes any earlier refresh before starting a new one, so only the
 * latest refresh reports back. Its Boolean result goes to an optional listener, and an error is
 * reported as false. mSubscription is the only state kept between calls.
 */
package com.torneza.ui.app.message.presenter;

import android.content.Context;
import android.util.Log;

import com.torneza.Service.rxcompat.SchedulersCompat;
import com.torneza.Service.rxcompat.SimpleSubscriber;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.sdk.chat.ConvManager;
import com.torneza.im.sdk.dbWrapper.Rooms;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.net.UpdateAgentInfoTask;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.UriUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MessageListPresenter {
    private static final String TAG = "MessageListPresenter";

    /**
     * Batch size for syncUser. For example, 45 rooms give batches of 20, 20 and 5 ids, and each
     * batch string ends with a comma, as in "a,b,".
     */
    private static final int MAX_USERINFO_UPDATE = 20;
    /**
     * Handle of the latest refresh; it is replaced on every getConvList call.
     */
    private Subscription mSubscription;

    /**
     * With no listener, the result is only logged in debug builds.
     */
    public void getConvList(Context context) {
        getConvList(context, null);
    }

    private void syncUser() {
        Log.d(TAG, "syncUser");
        LogBuffer.getInstance().log(TAG, "开始同步用户");
        List<Rooms> roomList = MyProviderHelp.getAllRooms();
        StringBuffer strbuf = new StringBuffer();
        int count = 0;
        for (Rooms room : roomList) {
            String opposseId = room.getOppose_id();
            strbuf.append(opposseId).append(',');
            count++;
            // A full batch is sent and the buffer and counter start over.
            if (count >= MAX_USERINFO_UPDATE) {
                Log.d(TAG, "insertOpposeUser:" + strbuf.toString());
                LogBuffer.getInstance().log(TAG, "同步用户:" + strbuf.toString());
                insertOpposeUser(strbuf.toString());
                strbuf = new StringBuffer();
                count = 0;
            }
        }
        // Sends the last partial batch; with no rooms, no task is created at all.
        if (strbuf.length() > 0) {
            Log.d(TAG, "insertOpposeUser:" + strbuf.toString());
            LogBuffer.getInstance().log(TAG, "同步用户:" + strbuf.toString());
            insertOpposeUser(strbuf.toString());
        }
        LogBuffer.getInstance().log(TAG, "同步用户结束");

    }

    public void getConvList(final Context context, final OnPostResultListener<Boolean> onPostResultListener) {
        // Drops a refresh still in flight so two results cannot race to the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription =
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        // Skips the sync work if the subscriber was unsubscribed before emission
                        // began.
                        if (!subscriber.isUnsubscribed()) {
                            final boolean result = ConvManager.getInstance(context).syncConversation();
                            // Users are synced only after a successful conversation sync; a false
                            // result is still emitted.
                            if (result) {
                                syncUser();
                            }
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                }).switchMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean boo) {
                        return Observable.just(boo);
                    }
                }).compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(final Boolean boo) {
                                if (UriUtil.isDebugEnv) {
                                    Logger.d("MessageListPresenter:是否同步数据:%s", boo);
                                }
                            }
                        })
                        .subscribe(new SimpleSubscriber<Boolean>() {
                            @Override
                            public void onError(final Throwable e) {
                                // Errors reach the listener as false, so a caller waiting on a
                                // result hears back on failure too.
                                super.onError(e);
                                if (onPostResultListener != null)
                                    onPostResultListener.onPostResult(false);
                            }

                            @Override
                            public void onNext(final Boolean value) {
                                // Null in the one-argument overload.
                                if (onPostResultListener != null)
                                    onPostResultListener.onPostResult(value);
                            }
                        });
    }

    private void insertOpposeUser(final String ucid) {
        // One task per batch string, each built with a null first argument.
        new UpdateAgentInfoTask(null, ucid).execute(new String[0]);
    }
}
