package com.drarono.easy.base.rx;

/**
 * Consumer that hands each value to consume; same as BaseConsumer.
 */
public abstract class DataConsumer<T> extends BaseConsumer<T> {
}
