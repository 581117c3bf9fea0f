package com.drarono.easy.base.rx;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands each value to consume.
 */
public abstract class BaseConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        consume(t);
    }

    protected abstract void consume(T t);
}
