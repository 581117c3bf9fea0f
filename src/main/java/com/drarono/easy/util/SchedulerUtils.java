/*
 * Supplies one shared transformer that subscribes the upstream on the io scheduler and delivers
 * its items on the Android main thread. Every public method returns that same instance, whatever
 * its name suggests.
 */
package com.drarono.easy.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for compose(): the work subscribes on the io scheduler and results are delivered
 * on the Android main thread.
 */
public class SchedulerUtils {

    /**
     * Typed on Object so that a single instance can serve any item type.
     */
    private static final ObservableTransformer<Object, Object> IO_TO_MAIN = new ObservableTransformer<Object, Object>() {
        @Override
        public ObservableSource<Object> apply(Observable<Object> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> ObservableTransformer<T, T> ioToMain() {
        // The double cast holds because apply only adds subscribeOn and observeOn and passes each
        // item through unchanged.
        return (ObservableTransformer<T, T>) (ObservableTransformer<?, ?>) IO_TO_MAIN;
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    /** For network requests. */
    public static <T> ObservableTransformer<T, T> remoteSchedulers() {
        return ioToMain();
    }

    /** For database reads. */
    public static <T> ObservableTransformer<T, T> localSchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> applyAsyncSchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return ioToMain();
    }
}
