package com.drarono.easy.base.rx;

import com.drarono.easy.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with onSuccess/onFailure callbacks. Given a presenter, it registers its subscription
 * there so the presenter can cancel it.
 */
public class BaseObserver<T> implements Observer<T> {

    private final BasePresenter presenter;

    public BaseObserver() {
        this(null);
    }

    public BaseObserver(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter != null) {
            presenter.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable e) {
    }
}
