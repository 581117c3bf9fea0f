package com.drarono.easy.bus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus. Subscribers of a class also get events of its subclasses.
 * getInstance() and getDefault() return the same bus.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    /**
     * Events of the given type, including subclasses.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Delivers events of the given type on the scheduler. A consumer that throws ends only its own
     * subscription, and the error is logged.
     */
    public <T> Disposable subscribe(Class<T> eventType, Scheduler scheduler, Consumer<? super T> consumer) {
        return toObservable(eventType).observeOn(scheduler).subscribe(consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                com.drarono.easy.log.Logger.e("RxBus subscriber failed: " + throwable);
            }
        });
    }

    public void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
