/*
 * Process-wide event bus. Posts from any thread go into one PublishSubject, and subscribers pick
 * events by class. A PublishSubject replays nothing, so a subscriber only sees events posted after
 * it subscribes.
 */
package com.zenlaza.hylibrary.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava的事件总线，按事件类型订阅
 */
public class RxBus {
    /**
     * volatile lets the double-checked lock in getDefault publish a fully built instance to other
     * threads.
     */
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    private RxBus() {
        // The SerializedSubject wrapper lets several threads call post at once without overlapping
        // onNext calls.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 根据事件类型返回只发出该类型事件的Observable
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType uses isInstance, so subscribers to a class also receive its subclasses.
        return bus.ofType(eventType);
    }
}
