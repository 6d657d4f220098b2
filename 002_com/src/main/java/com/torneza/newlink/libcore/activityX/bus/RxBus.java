/*
 * Process-wide event bus: one enum constant holds a single PublishSubject, sendEvent pushes an
 * RxEvent into it, and register returns a view of that same stream filtered to one tag. A
 * PublishSubject does not replay earlier items, so a subscriber only sees events sent after it
 * subscribes.
 */
package com.torneza.newlink.libcore.activityX.bus;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public enum RxBus {
    instance;

    private PublishSubject<RxEvent> bus = PublishSubject.create();

    /**
     * 解绑一个订阅者(注意解绑!否则内存泄露)
     */
    public static void unRegister(@NonNull Subscriber<RxEvent> s) {
        instance.bus
                .asObservable()
                .unsafeSubscribe(s).unsubscribe();
    }

    /**
     * 获取一种类型的订阅者
     *
     * @param tag 目标事件的tag
     */
    public static Observable<RxEvent> register(@NonNull String tag) {
        return instance.bus.asObservable()
                .filter(new Func1<RxEvent, Boolean>() {
                    @Override
                    public Boolean call(RxEvent rxEvent) {
                        // tag is the receiver of equals, so an event whose tag is null simply
                        // fails to match, but a null event itself would throw here.
                        return tag.equals(rxEvent.getTag());
                    }
                });
    }

    /**
     * 发布一个订阅
     */
    public static void sendEvent(RxEvent event) {
        instance.bus.onNext(event);
    }

}
