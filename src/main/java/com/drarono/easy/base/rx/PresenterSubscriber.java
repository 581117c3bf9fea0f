package com.drarono.easy.base.rx;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands each value to onSuccess. Also used as the error consumer.
 */
public abstract class PresenterSubscriber<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);
}
