/*
 * Holds one process-wide PublishSubject wrapped so that calls to it are serialized, letting send
 * be called from several threads. send pushes any object into it, and tObservable filters the
 * stream to one class, so a subscriber for RxBusModel sees only bus models.
 */
package com.yx.tools.commontools.rxbus.model;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Application-wide event bus. Subscribers get only what is sent after they subscribe.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> tObservable(Class<T> eventType) {
        // ofType also casts each item and matches subclasses of eventType.
        return bus.ofType(eventType);
    }
}
