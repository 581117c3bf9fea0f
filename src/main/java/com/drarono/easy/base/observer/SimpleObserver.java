package com.drarono.easy.base.observer;

import com.drarono.easy.base.rx.BaseObserver;

/**
 * Observer with onSuccess/onFailure callbacks; same as BaseObserver without a presenter.
 */
public class SimpleObserver<T> extends BaseObserver<T> {
}
