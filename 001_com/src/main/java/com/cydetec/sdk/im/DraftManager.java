/*
 * Wraps each draft store operation in a one-shot RxJava Observable that does the DraftDaoHelper
 * call on the io scheduler and then hands the single result to the caller's CallBackListener on
 * the Android main thread. Each method subscribes at once and returns the Subscription. A caller
 * can unsubscribe it to stop the callback from firing, for example when a screen closes. Results
 * pass between app objects (DraftBean) and stored rows (Draft) through the DraftBean(Draft)
 * constructor and toDraft(). Any Throwable from the chain is wrapped in an IMException and sent to
 * onError.
 */
package com.cydetec.sdk.im;

import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.helper.DraftDaoHelper;
import com.cydetec.sdk.im.db.wrapper.Draft;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.IDraft;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DraftManager implements IDraft {
    /**
     * Loads every stored draft and converts each row to a DraftBean, keeping the order the DAO
     * returns. An empty table yields an empty list rather than an error.
     */
    @Override
    public Subscription syncDraftList(final CallBackListener<List<DraftBean>> callBack) {
        return Observable.create(new Observable.OnSubscribe<List<DraftBean>>() {
            @Override
            public void call(Subscriber<? super List<DraftBean>> subscriber) {
                List<Draft> draftList = DraftDaoHelper.getInstance().getDraftList();
                // The capacity is set to the row count, so the list never has to grow while
                // converting.
                List<DraftBean> list = new ArrayList<>(draftList.size());
                for (Draft draft : draftList) {
                    list.add(new DraftBean(draft));
                }
                // Exactly one value is emitted and the stream then completes, so onResponse runs
                // at most once per call.
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DraftBean>>() {
                    @Override
                    public void call(List<DraftBean> draftBeen) {
                        // A null callback is allowed: the query still runs, but its result is
                        // dropped.
                        if (callBack != null) {
                            callBack.onResponse(draftBeen);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            // Exceptions thrown inside the OnSubscribe body, including DAO
                            // failures, reach this action and are wrapped so callers only see
                            // IMException.
                            callBack.onError(new IMException(throwable));
                        }
                    }
                });
    }

    /**
     * Looks up the draft for one conversation and delivers a DraftBean, or null when that
     * conversation has none.
     */
    @Override
    public Subscription fetchDraftByConvId(final long convId, final CallBackListener<DraftBean> callBack) {
        return Observable.create(new Observable.OnSubscribe<DraftBean>() {
            @Override
            public void call(Subscriber<? super DraftBean> subscriber) {
                Draft draft = DraftDaoHelper.getInstance().getDraftByConvId(convId);
                if (draft != null) {
                    subscriber.onNext(new DraftBean(draft));
                } else {
                    // Null is emitted on purpose so that "no draft" reaches onResponse instead of
                    // onError. RxJava 1 allows null values, so callers must null-check the
                    // response.
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DraftBean>() {
                    @Override
                    public void call(DraftBean draftBean) {
                        if (callBack != null) {
                            callBack.onResponse(draftBean);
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
     * Saves the given draft through toDraft() and reports true once the DAO call returns. A null
     * draft reports false with no database access.
     */
    @Override
    public Subscription insertOrUpdateDraft(final DraftBean draft, final CallBackListener<Boolean> callBack) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The null case is answered with a normal false result rather than an error, so
                // onError means a failed store call only.
                if (draft == null) {
                    subscriber.onNext(false);
                } else {
                    DraftDaoHelper.getInstance().insertOrUpdateDraft(draft.toDraft());
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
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

    /**
     * Deletes the stored row matching the given draft. The response is false only for a null draft
     * and true after the DAO call returns, whether or not a row was actually removed.
     */
    @Override
    public Subscription deleteDraft(final DraftBean draft, final CallBackListener<Boolean> callBack) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (draft == null) {
                    subscriber.onNext(false);
                } else {
                    DraftDaoHelper.getInstance().deleteDraft(draft.toDraft());
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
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

    /**
     * Deletes the draft of one conversation by id. The result is always true unless the DAO
     * throws, so true does not mean a draft existed.
     */
    @Override
    public Subscription deleteDraftByConvId(final long convId, final CallBackListener<Boolean> callBack) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DraftDaoHelper.getInstance().deleteDraftByConvId(convId);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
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
}
