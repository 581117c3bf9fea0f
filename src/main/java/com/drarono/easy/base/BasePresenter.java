package com.drarono.easy.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter holding the Rx subscriptions it started, so they can be cancelled together.
 */
public class BasePresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addDisposables(Disposable... list) {
        if (list != null) {
            for (Disposable d : list) {
                addDisposable(d);
            }
        }
    }

    /**
     * Disposes every tracked subscription; the presenter can still take new ones.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * Same as dispose(): cancels everything and stays usable.
     */
    public void disposeAll() {
        disposables.clear();
    }

    /**
     * Releases everything for good; subscriptions added later are disposed at once.
     */
    public void destroy() {
        disposables.dispose();
    }
}
