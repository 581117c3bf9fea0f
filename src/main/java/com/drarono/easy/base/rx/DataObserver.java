package com.drarono.easy.base.rx;

/**
 * Observer with an onSuccess callback; same as BaseObserver without a presenter.
 */
public class DataObserver<T> extends BaseObserver<T> {
}
