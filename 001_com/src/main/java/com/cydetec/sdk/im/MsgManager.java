/*
 * Manages one user's IM messages. It loads a conversation's history from the local database and
 * falls back to the server only when that cache is empty. It sends text and image messages by
 * saving them locally before calling the API, and it also marks conversations read, counts unread
 * messages and dispatches incoming messages. Most public methods build an RxJava chain that does
 * database and network work on the io scheduler and hands the result to the caller's
 * CallBackListener on the Android main thread, returning the Subscription. Changes reach the rest
 * of the app as EventBus posts: ConvEvent, MsgUnreadEvent, single Msg objects and IMPushBean.
 */
package com.cydetec.sdk.im;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.BaseResponseInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.DeliveredMsg;
import com.cydetec.sdk.im.bean.IMPushBean;
import com.cydetec.sdk.im.bean.IMPushInfo;
import com.cydetec.sdk.im.bean.ImageUploadResponse;
import com.cydetec.sdk.im.bean.ReadedMsg;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.event.ConvEvent;
import com.cydetec.sdk.im.event.MsgUnreadEvent;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.exception.MsgException;
import com.cydetec.sdk.im.function.ConvMsgRecordFunc;
import com.cydetec.sdk.im.function.MsgDisplayFilterFunc;
import com.cydetec.sdk.im.function.MsgSendFunc;
import com.cydetec.sdk.im.function.PerfectConvUserInfoFunc;
import com.cydetec.sdk.im.itf.IMsg;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.service.IMService;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.CollectionUtils;
import com.cydetec.sdk.statistics.StatisticsManager;
import com.cydetec.sdk.statistics.bean.PerformanceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state beyond the user id. Two instances for the same user therefore behave alike, apart
 * from the subscriptions each call returns.
 */
public class MsgManager implements IMsg {
    private static final String TAG = MsgManager.class.getSimpleName();
    /**
     * Server history page size used when the caller passes a size of 0.
     */
    private static final int SYNC_MSG_MAX_COUNT = 20;
    /**
     * Id of the signed-in user, compared with each message's sender to tell own messages from
     * others'. markedStatusMsg and sendNotificationEvent call equals on it, so it must not be null
     * when they run.
     */
    private String mUserId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only stores the user id; no database or network work starts until a method is called.
     */
    public MsgManager(String userId) {
        this.mUserId = userId;
    }

    @Override
    public Subscription fetchConvMsgList(final long convId, CallBackListener<List<Msg>> callBack) {
        // Passes 0 for both size and startingTime. If the server is queried, the other overload
        // turns these into Long.MAX_VALUE as the time bound and SYNC_MSG_MAX_COUNT as the count.
        return fetchConvMsgList(convId, 0, 0, callBack);
    }

    /**
     * 先查询本地缓存，本地缓存为空时再从服务器拉取消息记录，结果只回调一次。
     *
     * @param convId
     * @param size
     * @param startingTime
     */
    @Override
    public Subscription fetchConvMsgList(final long convId, final int size, final long startingTime,
                                         final CallBackListener<List<Msg>> callBack) {
        // The cache read runs lazily on the io scheduler, once subscribe is called at the end of
        // the chain.
        return Observable.create(new Observable.OnSubscribe<List<Msg>>() {
            @Override
            public void call(Subscriber<? super List<Msg>> subscriber) {
                List<Msg> msgList = DBManager.getInstance().getMsgDaoHelper().getConvMsgList(convId, size, startingTime);
                subscriber.onNext(msgList);
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<List<Msg>, Observable<List<Msg>>>() {
            @Override
            public Observable<List<Msg>> call(List<Msg> msgs) {
                // Only an empty local result goes to the server; a non-empty cache, even a short
                // one, is returned as it is. Example: size 0 and startingTime 0 request the server
                // with time Long.MAX_VALUE and count 20.
                if (CollectionUtil.isEmpty(msgs)) {
                    // Server records are mapped first by ConvMsgRecordFunc, which is given the
                    // user id, and then by MsgDisplayFilterFunc before they reach the callback.
                    return IMNetManager.getInstance().getIMApi()
                            .fetchConvMsgRecord(convId, startingTime == 0 ? Long.MAX_VALUE : startingTime, size == 0 ? SYNC_MSG_MAX_COUNT : size)
                            .map(new ConvMsgRecordFunc(mUserId))
                            .map(new MsgDisplayFilterFunc());
                }
                // The cached list is emitted unchanged, so both branches produce exactly one list
                // and the callback fires once.
                return Observable.just(msgs);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Msg>>() {
                    @Override
                    public void call(List<Msg> msgList) {
                        // The callback is optional; with null the chain still runs and the result
                        // is simply dropped.
                        if (callBack != null) {
                            callBack.onResponse(msgList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            // A failure in either the database read or the network call is wrapped
                            // in IMException.
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription sendMsg(long convId, @NonNull Msg msg, CallBackListener<Msg> callBack) {
        // Type -2 marks an image, which needs an upload before the send request; every other type
        // is sent directly.
        if (msg.getMsg_type() == -2) {
            //图片
            return sendImageMsg(convId, msg, callBack);
        } else {
            //普通消息
            return sendCommonMsg(convId, msg, callBack);
        }
    }

    /**
     * 发送普通消息
     *
     * @param convId
     * @param msg
     * @param callBack
     */
    private Subscription sendCommonMsg(final long convId, final @NonNull Msg msg, final CallBackListener<Msg> callBack) {
        // Taken when the chain is built, so the msg_send statistic covers the local save, the
        // request and the hop to the main thread.
        final long startTime = System.currentTimeMillis();
        return Observable.create(new Observable.OnSubscribe<Msg>() {
            @Override
            public void call(Subscriber<? super Msg> subscriber) {
                // The message is saved and a ConvEvent posted before any network call, so the list
                // can show it while the request is pending. The same Msg object then moves down
                // the chain and is changed in place.
                DBManager.getInstance().getMsgDaoHelper().insertOrUpdateLocalMsg(msg);
                EventBus.getDefault().post(new ConvEvent());
                subscriber.onNext(msg);
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<Msg, Observable<Msg>>() {
            @Override
            public Observable<Msg> call(Msg msg) {
                // The request uses the local message id, type and content. MsgSendFunc gets the
                // original Msg and turns the response into the Msg emitted downstream.
                return IMNetManager.getInstance().getIMApi()
                        .sendMsg(convId, msg.getLocal_msg_id(), msg.getMsg_type(), msg.getContent())
                        .map(new MsgSendFunc(msg));
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Msg>>() {
            @Override
            public Observable<? extends Msg> call(Throwable throwable) {
                // An error from the save or the request sets status 4, both on the object and in
                // the database. The error is then rethrown so the error callback still fires.
                msg.setStatus(4);
                DBManager.getInstance().getMsgDaoHelper().updateMsgStatus(msg.getConv_id(), msg.getMsg_id(), 4);
                return Observable.error(throwable);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Msg>() {
                    @Override
                    public void call(Msg msg) {
                        // A null result skips the statistic and the refresh, but the callback
                        // still receives the null.
                        if (msg != null) {
                            //统计消息发送的时间
                            StatisticsManager.getInstance().performStatistics(new PerformanceInfo(startTime, System.currentTimeMillis(), "msg_send"));
                            //刷新消息会话列表
                            EventBus.getDefault().post(new ConvEvent());
                        }
                        if (callBack != null) {
                            callBack.onResponse(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //刷新消息会话列表
                        EventBus.getDefault().post(new ConvEvent());
                        if (callBack != null) {
                            // MsgException carries the failed Msg along with the cause, so the
                            // caller can tell which send failed.
                            callBack.onError(new MsgException(msg, throwable));
                        }
                    }
                });
    }

    /**
     * 发送图片消息
     *
     * @param convId
     * @param msg
     * @param callBack
     */
    private Subscription sendImageMsg(final long convId, final @NonNull Msg msg, final CallBackListener<Msg> callBack) {
        // Taken when the chain is built: img_upload then measures local save plus upload, and
        // msg_send measures the whole flow through the final send.
        final long startTime = System.currentTimeMillis();
        return Observable.create(new Observable.OnSubscribe<Msg>() {
            @Override
            public void call(Subscriber<? super Msg> subscriber) {
                // Same local-first save as sendCommonMsg; the file path must still point at an
                // existing file when the next step runs.
                DBManager.getInstance().getMsgDaoHelper().insertOrUpdateLocalMsg(msg);
                EventBus.getDefault().post(new ConvEvent());
                subscriber.onNext(msg);
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<Msg, Observable<ImageUploadResponse>>() {
            @Override
            public Observable<ImageUploadResponse> call(Msg msg) {
                Observable<ImageUploadResponse> observable;
                // getFile_path must not be null: new File(null) throws NullPointerException, which
                // ends up in onErrorResumeNext below.
                File image = new File(msg.getFile_path());
                if (image.exists()) {
                    // Multipart form with the conversation id as a text part and the file as part
                    // "image", under its own file name.
                    RequestBody convIdBody = RequestBody.create(MultipartBody.FORM, String.valueOf(convId));
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), image);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("image", image.getName(), imageBody);
                    observable = IMNetManager.getInstance().getImageApi().uploadImage(convIdBody, body);
                } else {
                    // A missing file fails the send without any request. Status 4 is written here
                    // and again by onErrorResumeNext, with the same value.
                    msg.setStatus(4);
                    DBManager.getInstance().getMsgDaoHelper().updateMsgStatus(msg.getConv_id(), msg.getMsg_id(), 4);
                    observable = Observable.error(new Throwable("image not exists!"));
                }
                return observable;
            }
        }).concatMap(new Func1<ImageUploadResponse, Observable<Msg>>() {
            @Override
            public Observable<Msg> call(ImageUploadResponse imageUploadResponse) {
                Observable<Msg> observable;
                Logg.d(TAG, "uploadImage,imageUploadResponse = " + IMServiceStub.GSON.toJson(imageUploadResponse));
                // The upload counts as successful only with a non-null response, errno 0 and
                // non-null data; anything else fails the send.
                if (imageUploadResponse != null && imageUploadResponse.errno == 0
                        && imageUploadResponse.data != null) {
                    //统计图片上传的时间
                    StatisticsManager.getInstance().performStatistics(new PerformanceInfo(startTime, System.currentTimeMillis(), "img_upload"));
                    UserSendImageBean bean = imageUploadResponse.data;
                    // The content is replaced by the JSON of the upload data before the send
                    // request, so the server receives the uploaded image data as the message
                    // content.
                    msg.setContent(new Gson().toJson(bean));
                    observable = IMNetManager.getInstance().getIMApi()
                            .sendMsg(convId, msg.getLocal_msg_id(), msg.getMsg_type(), msg.getContent())
                            .map(new MsgSendFunc(msg));
                } else {
                    msg.setStatus(4);
                    DBManager.getInstance().getMsgDaoHelper().updateMsgStatus(msg.getConv_id(), msg.getMsg_id(), 4);
                    observable = Observable.error(new Throwable("image upload failed!"));
                }
                return observable;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Msg>>() {
            @Override
            public Observable<? extends Msg> call(Throwable throwable) {
                // Catches failures of every earlier step (save, missing file, upload, bad response
                // or send) and marks the message as status 4 before passing the error on.
                msg.setStatus(4);
                DBManager.getInstance().getMsgDaoHelper().updateMsgStatus(msg.getConv_id(), msg.getMsg_id(), 4);
                return Observable.error(throwable);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Msg>() {
                    @Override
                    public void call(Msg msg) {
                        if (msg != null) {
                            //统计消息发送的时间
                            StatisticsManager.getInstance().performStatistics(new PerformanceInfo(startTime, System.currentTimeMillis(), "msg_send"));
                            //刷新消息会话列表
                            EventBus.getDefault().post(new ConvEvent());
                        }
                        if (callBack != null) {
                            callBack.onResponse(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //刷新消息会话列表
                        EventBus.getDefault().post(new ConvEvent());
                        if (callBack != null) {
                            callBack.onError(new MsgException(msg, throwable));
                        }
                    }
                });
    }

    /**
     * 重发消息
     *
     * @param convId
     * @param msg
     * @param callBack
     */
    @Override
    public Subscription resendMsg(long convId, @NonNull Msg msg, CallBackListener<Msg> callBack) {
        // Status 1 is set on the passed object before the normal send path, which saves it again
        // through insertOrUpdateLocalMsg and picks the image or text route by its type.
        msg.setStatus(1);
        return sendMsg(convId, msg, callBack);
    }

    @Override
    public Subscription forwardMsg(final long convId, @NonNull final Msg msg, CallBackListener<Msg> callBack) {
        // A plain send of the given Msg to convId; no field of it is changed here, so the caller
        // prepares the object.
        return sendMsg(convId, msg, callBack);
    }

    /**
     * 标记为已读
     *
     * @param convId
     * @param callBack
     */
    @Override
    public Subscription markRead(final long convId, CallBackListener<BaseResponseInfo> callBack) {
        // Emits the message id to report to the server, or 0 when nothing needs marking.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(convId);
                Msg msg = DBManager.getInstance().getMsgDaoHelper().getOpposingLatestMsg(convId);
                // A missing conversation or no message from the other side both lead to 0.
                if (conv != null && msg != null) {
                    //本地对方最新消息的id若大于会话已读消息的id，则标记为已读
                    if (msg.getMsg_id() > conv.getRead_msg_id()) {
                        // The local read id moves and both events are posted before the server
                        // call, so badges update even if that call later fails. Example:
                        // read_msg_id 40 and latest incoming message 45 store and send 45; a
                        // latest of 40 emits 0.
                        DBManager.getInstance().getConvDaoHelper().updateConvReadMsgId(convId, msg.getMsg_id());
                        EventBus.getDefault().post(new ConvEvent());
                        EventBus.getDefault().post(new MsgUnreadEvent());
                        subscriber.onNext(msg.getMsg_id());
                    } else {
                        subscriber.onNext(0l);
                    }
                } else {
                    subscriber.onNext(0l);
                }
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<Long, Observable<BaseResponseInfo>>() {
            @Override
            public Observable<BaseResponseInfo> call(Long msgId) {
                // With 0 there is no new read position; an empty BaseResponseInfo is emitted
                // instead, so the callback still fires once without a request.
                if (msgId != null && msgId > 0) {
                    return IMNetManager.getInstance().getIMApi().markRead(convId, msgId);
                } else {
                    return Observable.just(new BaseResponseInfo());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseInfo>() {
                    @Override
                    public void call(BaseResponseInfo baseResponseInfo) {
                        if (callBack != null) {
                            callBack.onResponse(baseResponseInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription syncMsgUnreadCount(CallBackListener<Integer> callBack) {
        return Observable.create(new Observable.OnSubscribe<List<ConvBean>>() {
            @Override
            public void call(Subscriber<? super List<ConvBean>> subscriber) {
                // Only visible conversations are scanned. Each one's unread count comes from the
                // database, based on its read_msg_id.
                List<Conv> convList = DBManager.getInstance().getConvDaoHelper().getVisibleConvList();
                if (!CollectionUtils.isEmpty(convList)) {
                    List<ConvBean> convUnreadMsgList = new ArrayList<>();
                    ConvBean convBean;
                    for (Conv conv : convList) {
                        int convMsgUnreadCount = DBManager.getInstance().getMsgDaoHelper().getConvUnreadMsgCount(conv.getConv_id(), conv.getRead_msg_id());
                        // Conversations with zero unread are left out, so the list can be empty
                        // even when conversations exist.
                        if (convMsgUnreadCount > 0) {
                            convBean = new ConvBean();
                            convBean.buildConvBean(conv);
                            convBean.unReadCount = convMsgUnreadCount;
                            convUnreadMsgList.add(convBean);
                        }
                    }
                    subscriber.onNext(convUnreadMsgList);
                } else {
                    // With no visible conversations, null is emitted rather than an empty list, so
                    // getRealUnreadMsgCount receives either form.
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConvBean>>() {
                    @Override
                    public void call(List<ConvBean> convBeen) {
                        if (callBack != null) {
                            // The final number comes from IMManager.getRealUnreadMsgCount over the
                            // per-conversation beans, not from a plain sum here.
                            callBack.onResponse(IMManager.getInstance().getRealUnreadMsgCount(convBeen));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription querySecondHandHouseCardMsg(final long convId, final String houseCode, final long minTime, final long maxTime,
                                                    final CallBackListener<List<Msg>> callBack) {
        // Local-only query with no server fallback. The filters go straight to the DAO, and its
        // list is passed to the callback as returned.
        return Observable.create(new Observable.OnSubscribe<List<Msg>>() {
            @Override
            public void call(Subscriber<? super List<Msg>> subscriber) {
                List<Msg> msgs = DBManager.getInstance().getMsgDaoHelper().querySecondHandHouseCardMsg(convId, houseCode, minTime, maxTime);
                subscriber.onNext(msgs);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Msg>>() {
                    @Override
                    public void call(List<Msg> msgList) {
                        if (callBack != null) {
                            callBack.onResponse(msgList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }

    /**
     * 分发IM消息：
     * 1. 按会话分组后存入数据库
     * 2. 刷新会话列表
     * 3. 发送NotificationEvent
     *
     * @param msgs
     */
    public void dispatchMsg(List<Msg> msgs) {
        // Null or empty input does nothing, and no events are posted.
        if (!CollectionUtil.isEmpty(msgs)) {
            Observable.just(msgs)
                    .map(new Func1<List<Msg>, Map<Long, Msg>>() {
                        @Override
                        public Map<Long, Msg> call(List<Msg> msgs) {
                            // Holds conversations not yet stored locally, keyed by id, each with
                            // its last visible message. Their notifications are sent once details
                            // arrive from the server.
                            Map<Long, Msg> needFetchConvMap = new HashMap<>();
                            // TreeMap groups messages by conversation id and visits conversations
                            // in ascending id order; within a group, messages keep their input
                            // order.
                            SortedMap<Long, List<Msg>> map = new TreeMap<>();
                            for (Msg msg : msgs) {
                                // The put is repeated on every message, but only the first one per
                                // conversation stores a new list.
                                List<Msg> msgList = map.get(msg.getConv_id());
                                if (msgList == null) {
                                    msgList = new ArrayList<>();
                                }
                                msgList.add(msg);
                                map.put(msg.getConv_id(), msgList);
                            }
                            for (Map.Entry<Long, List<Msg>> entry : map.entrySet()) {
                                // Looked up before insertion; conv stays null for conversations
                                // that are not yet stored locally.
                                Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(entry.getKey());
                                if (conv != null) {
                                    // 如果会话存在，转变为非隐藏
                                    DBManager.getInstance().getConvDaoHelper().updateConvDisplayType(conv, 0);
                                }
                                List<Msg> msgList = entry.getValue();
                                // The whole group is saved in one call before any of its events,
                                // so listeners that read the database see the new rows.
                                DBManager.getInstance().getMsgDaoHelper().insertMsgsList(msgList);
                                for (Msg msg : msgList) {
                                    // should_hide 0 marks a visible message that can notify; any
                                    // other value makes it a status message, handled by
                                    // markedStatusMsg.
                                    if (msg.getShould_hide() == 0) {
                                        //推送消息到已打开的会话窗口
                                        EventBus.getDefault().post(msg);
                                        //发送推送信息
                                        if (conv != null) {
                                            sendNotificationEvent(conv, msg);
                                        } else {
                                            // Only the last visible message per unknown
                                            // conversation is kept. Example: three visible
                                            // messages for new conversation 9 leave only the
                                            // third, so one notification is sent later.
                                            needFetchConvMap.put(entry.getKey(), msg);
                                        }
                                    } else {
                                        Msg statusMsg = markedStatusMsg(msg);
                                        if (statusMsg != null) {
                                            EventBus.getDefault().post(statusMsg);
                                        }
                                    }
                                }
                            }
                            //刷新消息会话列表
                            EventBus.getDefault().post(new ConvEvent());
                            // Both events are posted once per batch, after every group is stored.
                            EventBus.getDefault().post(new MsgUnreadEvent());
                            // The map is returned so the conversation fetch starts from the
                            // main-thread subscriber, outside this io-thread mapping.
                            return needFetchConvMap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Map<Long, Msg>>() {
                        @Override
                        public void call(final Map<Long, Msg> needFetchConvMap) {
                            // Details are fetched only for unknown ids. Each returned conversation
                            // that has a held message gets its notification then, after a list
                            // refresh.
                            if (needFetchConvMap != null && !needFetchConvMap.isEmpty()) {
                                IMManager.getInstance().getConvManager()
                                        .fetchConvDetailFromServer(new ArrayList<>(needFetchConvMap.keySet()),
                                                new CallBackListener<List<Conv>>() {
                                                    @Override
                                                    public void onResponse(List<Conv> response) {
                                                        if (CollectionUtil.isNotEmpty(response)) {
                                                            EventBus.getDefault().post(new ConvEvent());
                                                            for (Conv conv : response) {
                                                                Msg msg = needFetchConvMap.get(conv.getConv_id());
                                                                if (msg != null) {
                                                                    sendNotificationEvent(conv, msg);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(IMException e) {
                                                        // On fetch failure the messages stay stored, but no
                                                        // notification is sent for those conversations.
                                                        Logg.e(TAG, "fetchConvDetailFromServer error", e);
                                                    }
                                                });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors while grouping or storing are only logged; the caller of
                            // dispatchMsg is not told.
                            Logg.e(TAG, "dispatchMsg error", throwable);
                        }
                    });
        }
    }

    /**
     * Applies a hidden status message to the message it refers to, and returns the updated Msg to
     * post or null when nothing should be posted. Type 100 carries a DeliveredMsg and type 101 a
     * ReadedMsg; every other type returns null.
     */
    private Msg markedStatusMsg(Msg msg) {
        Msg statusMsg = null;
        switch (msg.getMsg_type()) {
            case 100:
                // Gson returns null for null content, which skips the mark. Malformed JSON throws
                // instead and stops the rest of the batch in dispatchMsg, after earlier groups
                // were stored.
                DeliveredMsg delivered = new Gson().fromJson(msg.getContent(), DeliveredMsg.class);
                if (delivered != null) {
                    statusMsg = DBManager.getInstance().getMsgDaoHelper().markMsgDelivered(msg.getConv_id(), delivered.msg_id);
                }
                break;
            case 101:
                ReadedMsg readed = new Gson().fromJson(msg.getContent(), ReadedMsg.class);
                if (readed != null) {
                    //非自己发送的已读消息才是有效的已读
                    if (!mUserId.equals(msg.getMsg_from())) {
                        statusMsg = DBManager.getInstance().getMsgDaoHelper().markMsgReaded(msg.getConv_id(), readed.msg_id, readed.time);
                    } else {
                        // A read receipt sent by this user only moves the conversation's read id,
                        // and null is returned so nothing is posted for it.
                        DBManager.getInstance().getConvDaoHelper().updateConvReadMsgId(msg.getConv_id(), readed.msg_id);
                    }
                }
                break;
        }
        return statusMsg;
    }

    /**
     * 发送新消息通知事件
     *
     * @param conv
     * @param msg
     */
    private void sendNotificationEvent(Conv conv, @NonNull Msg msg) {
        // A null conversation sends nothing.
        if (conv != null) {
            // 只为他人发送且未读的消息发送通知
            if (!mUserId.equals(msg.getMsg_from())) {
                // Example: conversation read id 50 and incoming message 51 post a push; message 50
                // or lower counts as read and is skipped.
                if (conv.getRead_msg_id() < msg.getMsg_id()) {
                    ConvBean convBean = new ConvBean();
                    convBean.buildConvBean(conv);
                    // The function is called directly on the current thread to fill the bean's
                    // user info, and its result replaces the bean.
                    PerfectConvUserInfoFunc convInfoFunc = new PerfectConvUserInfoFunc();
                    convBean = convInfoFunc.call(convBean);
                    convBean.latestMsg = msg;
                    IMPushBean pushBean = new IMPushBean(convBean);
                    // The posted IMPushBean wraps the filled bean, with latestMsg set to this
                    // message.
                    EventBus.getDefault().post(pushBean);
                }
            }
        }
    }

    /**
     * 处理IMPushReceiver中的message，根据数据库查询结果筛选后，判断是否需要同步消息
     *
     * @param context
     * @param imPushInfo
     */
    public void filterIMPushInfo(final Context context, final IMPushInfo imPushInfo) {
        // A null context or null push info is ignored, with no log.
        if (context == null || imPushInfo == null) return;
        Observable.create(new Observable.OnSubscribe<Msg>() {
            @Override
            public void call(Subscriber<? super Msg> subscriber) {
                // Looks up the pushed message by conversation id and message id; a hit means it is
                // already stored.
                Msg msg = DBManager.getInstance().getMsgDaoHelper().getMsgById(
                        imPushInfo.conv_id, imPushInfo.msg_id);
                subscriber.onNext(msg);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Msg>() {
                    @Override
                    public void call(Msg msg) {
                        //本地消息是否已存在，不存在才需要同步消息
                        if (msg == null) {
                            // Only a missing message triggers the sync broadcast, so repeated
                            // pushes for stored messages cost one database read each.
                            IMService.sendSyncMsgBroadcastReceiver(context);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup is only logged, and no sync is requested.
                        Logg.e(TAG, "filterIMPushInfo error", throwable);
                    }
                });
    }
}
