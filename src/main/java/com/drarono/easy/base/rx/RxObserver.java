package com.drarono.easy.base.rx;

/**
 * Observer with onSuccess/onFailed callbacks: a BaseObserver whose failures go to onFailed.
 */
public class RxObserver<T> extends BaseObserver<T> {

    @Override
    public void onFailure(Throwable e) {
        onFailed(e);
    }

    public void onFailed(Throwable e) {
    }
}
