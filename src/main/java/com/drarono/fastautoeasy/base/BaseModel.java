/*
 * Holds a service instance built by ApiServiceFactory from the given type, and offers a
 * null-tolerant way to dispose a subscription.
 */
package com.drarono.fastautoeasy.base;

import com.drarono.fastautoeasy.base.http.ApiServiceFactory;

public abstract class BaseModel<T> {

    protected final T service;

    public BaseModel(Class<T> service) {
        this.service = ApiServiceFactory.createService(service);
    }

    /**
     * 取消订阅
     */
    public void dispose(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
