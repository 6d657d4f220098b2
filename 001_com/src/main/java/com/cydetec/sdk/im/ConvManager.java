/*
 * Implements the IConv conversation operations as RxJava 1 chains that run their database and
 * network work on the io scheduler and deliver results to a CallBackListener on the Android main
 * thread. Creating or opening a conversation checks the local database first and goes to the
 * server only when nothing is found there. The server sync methods keep per-call state in local
 * lists, which their subscribers fill as items arrive and report on completion, together with an
 * UpdateConvUserInfoEvent posted on the default EventBus. Every error reaches the callback wrapped
 * in an IMException, a null callback is skipped, and every method returns its Subscription so the
 * caller can cancel the work.
 */
package com.cydetec.sdk.im;

import android.support.annotation.NonNull;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ConvDetailResponse;
import com.cydetec.sdk.im.bean.ConvListResponse;
import com.cydetec.sdk.im.bean.ConvMemberListResponse;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.event.ConvEvent;
import com.cydetec.sdk.im.event.UpdateConvUserInfoEvent;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.ConvBeanListFunc;
import com.cydetec.sdk.im.function.ConvDetailFunc;
import com.cydetec.sdk.im.function.ConvListFunc;
import com.cydetec.sdk.im.function.ConvMemberListFunc;
import com.cydetec.sdk.im.function.PerfectConvUserInfoFunc;
import com.cydetec.sdk.im.itf.IConv;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.CollectionUtils;
import com.cydetec.sdk.statistics.StatisticsManager;
import com.cydetec.sdk.statistics.bean.PerformanceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConvManager implements IConv {

    /**
     * Used as the log tag when a server detail response lacks data.
     */
    private static final String TAG = ConvManager.class.getSimpleName();
    /**
     * Page size for the paged server conversation sync; the offset of page n is n times this
     * value.
     */
    public static final int SYNC_CONV_MAX_COUNT = 100;
    /**
     * Member lists are fetched in a single request at offset 0, so at most this many members come
     * back.
     */
    public static final int SYNC_CONV_MEMBER_MAX_COUNT = 100;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //创建会话
    @Override
    public Subscription createConv(final List<String> memberIds, final int convType, final CallBackListener<ConvBean> callBack) {

        // Taken when the method is called, so the recorded duration also covers scheduling, the
        // database lookup and any server round trip.
        final long startTime = System.currentTimeMillis();

        // memberIds.get(0) is evaluated right away on the calling thread, so memberIds must hold
        // at least one id; an empty list throws before anything is subscribed.
        return Observable.just(memberIds.get(0))
                .map(new Func1<String, ConvBean>() {
                    @Override
                    public ConvBean call(String userId) {
                        // Only the first member id is used to look for an existing conversation,
                        // and the whole list is used only when creating one.
                        Conv conv = DBManager.getInstance().getConvDaoHelper().queryConvByUserId(userId);
                        ConvBean convBean = null;
                        // A miss leaves convBean null, and RxJava 1 lets that null flow on to
                        // concatMap.
                        if (conv != null) {
                            convBean = new ConvBean();
                            convBean.buildConvBean(conv);
                        }
                        return convBean;
                    }
                })
                .concatMap(new Func1<ConvBean, Observable<ConvBean>>() {
                    @Override
                    public Observable<ConvBean> call(ConvBean convBean) {

                        // The server is asked to create a conversation only when the database had
                        // none. The member ids are joined into one string, and ConvDetailFunc
                        // turns the response into a ConvBean.
                        return convBean == null
                                ? IMNetManager.getInstance().getIMApi().createConv(CollectionUtils.stringListToString(memberIds), convType).map(new ConvDetailFunc())
                                : Observable.just(convBean);
                    }
                })
                .map(new PerfectConvUserInfoFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConvBean>() {
                    @Override
                    public void call(ConvBean convBean) {
                        // The "conv_create" timing is recorded only for a non-null result, but the
                        // callback still receives a null one.
                        if (convBean != null) {
                            //并埋点
                            StatisticsManager.getInstance().performStatistics(
                                    new PerformanceInfo(startTime, System.currentTimeMillis(), "conv_create"));
                        }
                        if (callBack != null) {
                            callBack.onResponse(convBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            // Failures from any stage, whether database, network or mapping, end
                            // up here.
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }


    //获取会话列表
    @Override
    public Subscription fetchConvList(final CallBackListener<List<ConvBean>> callBack) {
        // Emits the visible conversation list from the database exactly once and then completes.
        return Observable.create(new Observable.OnSubscribe<List<Conv>>() {
            @Override
            public void call(Subscriber<? super List<Conv>> subscriber) {
                List<Conv> convList = DBManager.getInstance().getConvDaoHelper().getVisibleConvList();
                subscriber.onNext(convList);
                subscriber.onCompleted();
            }
        })
                .map(new ConvBeanListFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConvBean>>() {
                    @Override
                    public void call(List<ConvBean> convBeen) {
                        if (callBack != null) {
                            callBack.onResponse(convBeen);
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

    //从服务端获取会话列表
    @Override
    public Subscription fetchConvListFromServer(final CallBackListener<List<ConvBean>> callBack) {
        // A one-element array acts as a mutable page counter that the anonymous class can change.
        // Both it and convBeanList belong to this call only.
        final int[] indexs = new int[1];
        final List<ConvBean> convBeanList = new ArrayList<>();
        // Runs a loop: each subscription requests one page, repeatWhen subscribes again once that
        // request completes, and takeUntil ends the loop.
        return Observable.defer(new Func0<Observable<ConvListResponse>>() {
            @Override
            public Observable<ConvListResponse> call() {
                // defer rebuilds the request on each repeat, so the current counter is read and
                // advanced every time. For example, page 2 asks for offset 200 with a limit of 100.
                int index = indexs[0]++;
                return IMNetManager.getInstance().getIMApi().getConvList(index * SYNC_CONV_MAX_COUNT, SYNC_CONV_MAX_COUNT);
            }
        }).repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Void> observable) {
                // A zero delay adds no wait, so each completed page request leads straight to the
                // next one.
                return observable.delay(0, TimeUnit.SECONDS);
            }
        }).takeUntil(new Func1<ConvListResponse, Boolean>() {
            // takeUntil still emits the response that matches and only then completes, so the
            // final empty or failed page also goes through the two maps. For example, with 250
            // conversations the offsets 0, 100 and 200 return 100, 100 and 50, and the empty page
            // at offset 300 ends the loop.
            @Override
            public Boolean call(ConvListResponse convListResponse) {
                //会话列表为空
                return convListResponse == null
                        || convListResponse.errno != 0
                        || convListResponse.data == null
                        || CollectionUtil.isEmpty(convListResponse.data.list);
            }
        })
                .map(new ConvListFunc())
                .map(new ConvBeanListFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ConvBean>>() {
                    // If no page ever produced a non-empty list, the event and the callback both
                    // get an empty list.
                    @Override
                    public void onCompleted() {
                        //更新会话关联的用户信息
                        EventBus.getDefault().post(new UpdateConvUserInfoEvent(convBeanList));

                        if (callBack != null) {
                            callBack.onResponse(convBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error ends the loop before completion, so no UpdateConvUserInfoEvent
                        // is posted and no partial list is handed over.
                        if (callBack != null) {
                            callBack.onError(new IMException(throwable));
                        }
                    }

                    @Override
                    public void onNext(List<ConvBean> convBeen) {
                        // Each page maps to the whole visible list read back from the database,
                        // so the latest one replaces the earlier ones.
                        if (CollectionUtil.isNotEmpty(convBeen)) {
                            convBeanList.clear();
                            convBeanList.addAll(convBeen);
                        }
                    }
                });
    }

    //查询会话信息
    @Override
    public Subscription fetchConvDetail(final long convId, final CallBackListener<ConvBean> callBack) {

        // The start time is used for the "conv_enter" timing, which is recorded only when a
        // conversation is found.
        final long startTime = System.currentTimeMillis();

        return Observable.create(new Observable.OnSubscribe<ConvBean>() {
            @Override
            public void call(Subscriber<? super ConvBean> subscriber) {
                Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(convId);
                if (conv != null) {
                    ConvBean convBean = new ConvBean();
                    convBean.buildConvBean(conv);
                    subscriber.onNext(convBean);
                } else {
                    // Emitting null on a database miss is what makes the next step fall back to
                    // the server.
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<ConvBean, Observable<ConvBean>>() {
            @Override
            public Observable<ConvBean> call(ConvBean convBean) {
                // The server detail is fetched only on a local miss, and ConvDetailFunc converts
                // that response.
                return convBean == null
                        ? IMNetManager.getInstance().getIMApi().fetchConvDetail(convId).map(new ConvDetailFunc())
                        : Observable.just(convBean);
            }
        }).map(new PerfectConvUserInfoFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConvBean>() {
                    @Override
                    public void call(ConvBean convBean) {
                        if (convBean != null) {
                            //并埋点
                            StatisticsManager.getInstance().performStatistics(
                                    new PerformanceInfo(startTime, System.currentTimeMillis(), "conv_enter"));
                        }
                        if (callBack != null) {
                            callBack.onResponse(convBean);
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

    //从服务端获取会话详情
    public Subscription fetchConvDetailFromServer(@NonNull List<Long> convId, final CallBackListener<List<Conv>> callBack) {
        final List<Conv> convList = new ArrayList<>();
        // concatMap issues one detail request per id, each after the previous one completes, so
        // the results keep the order of the input ids.
        return Observable.from(convId)
                .concatMap(new Func1<Long, Observable<ConvDetailResponse>>() {
                    @Override
                    public Observable<ConvDetailResponse> call(Long convId) {
                        return IMNetManager.getInstance().getIMApi().fetchConvDetail(convId);
                    }
                })
                .map(new Func1<ConvDetailResponse, Conv>() {
                    @Override
                    public Conv call(ConvDetailResponse convDetailResponse) {
                        Conv conv = null;
                        // Responses with no data are logged and mapped to null, which onNext then
                        // drops, so the resulting list can be shorter than the id list.
                        if (convDetailResponse != null && convDetailResponse.data != null) {
                            //插入db
                            conv = convDetailResponse.data.buildConv();
                            // Each conversation is written to the database on the io thread before
                            // it reaches the subscriber.
                            DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
                        } else {
                            // The raw response is serialized with the shared GSON instance so that
                            // it shows up in the debug log.
                            Logg.d(TAG, "fetchConvDetail failed,convDetailResponse = " + IMServiceStub.GSON.toJson(convDetailResponse));
                        }
                        return conv;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Conv>() {

                    @Override
                    public void onCompleted() {
                        // The event carries ConvBean views built from the stored conversations,
                        // while the callback gets the raw Conv list.
                        List<ConvBean> convBeanList = new ArrayList<>();
                        for (Conv conv : convList) {
                            ConvBean convBean = new ConvBean();
                            convBean.buildConvBean(conv);
                            convBeanList.add(convBean);
                        }
                        //更新会话关联的用户信息
                        EventBus.getDefault().post(new UpdateConvUserInfoEvent(convBeanList));
                        if (callBack != null) {
                            callBack.onResponse(convList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onError(new IMException(e));
                        }
                    }

                    @Override
                    public void onNext(Conv conv) {
                        // Nulls come from responses without data and are skipped.
                        if (conv != null) {
                            convList.add(conv);
                        }
                    }
                });
    }

    //删除会话
    @Override
    public Subscription deleteConv(long convId, final CallBackListener<Boolean> callBack) {
        // The delete runs on the io thread, and its boolean result comes from the DAO helper.
        return Observable.just(convId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long convId) {
                        return DBManager.getInstance().getConvDaoHelper().deleteConv(convId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // ConvEvent is posted only when the delete reports true, but the callback
                        // receives the result either way, including false.
                        if (aBoolean != null && aBoolean) {
                            EventBus.getDefault().post(new ConvEvent());
                        }
                        if (callBack != null) {
                            callBack.onResponse(aBoolean);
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

    //根据用户id查询会话
    @Override
    public Subscription queryConvByUserId(String userId, final CallBackListener<ConvBean> callBack) {
        // Reads only the local database and has no server fallback, so a miss gives the callback
        // null.
        return Observable.just(userId)
                .map(new Func1<String, ConvBean>() {
                    @Override
                    public ConvBean call(String userId) {
                        Conv conv = DBManager.getInstance().getConvDaoHelper().queryConvByUserId(userId);
                        ConvBean convBean = null;
                        if (conv != null) {
                            convBean = new ConvBean();
                            convBean.buildConvBean(conv);
                        }
                        return convBean;
                    }
                })
                .map(new PerfectConvUserInfoFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConvBean>() {
                    @Override
                    public void call(ConvBean convBean) {
                        if (callBack != null) {
                            callBack.onResponse(convBean);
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
    public Subscription fetchConvMemberList(long convId, final CallBackListener<List<ShortUserInfo>> callBack) {
        // Makes a single request for the first page of members, with offset 0 and a limit of
        // SYNC_CONV_MEMBER_MAX_COUNT, and ConvMemberListFunc turns the response into the list.
        return Observable.just(convId)
                .concatMap(new Func1<Long, Observable<ConvMemberListResponse>>() {
                    @Override
                    public Observable<ConvMemberListResponse> call(Long convId) {
                        return IMNetManager.getInstance().getIMApi().fetchConvMemberList(convId, 0, SYNC_CONV_MEMBER_MAX_COUNT);
                    }
                })
                .map(new ConvMemberListFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ShortUserInfo>>() {
                    @Override
                    public void call(List<ShortUserInfo> shortUserInfos) {
                        if (callBack != null) {
                            callBack.onResponse(shortUserInfos);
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
}
