/*
 * Loads the car list for photo selection by series id and hands the response data to the view, or
 * shows the error view on failure. Each subscription's Disposable is registered with the
 * BasePresenter through addDisposable, so the disposeAll call in retry cancels any of these
 * requests still running.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.contract.PhotoSelectContract;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.service.PhotoRepository;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class PhotoSelectCarPresenter extends BasePresenter {
    private PhotoSelectContract.PhotoSelectView view;
    private PhotoRepository repository;

    public PhotoSelectCarPresenter(PhotoSelectContract.PhotoSelectView view) {
        this.view = view;
        repository = new PhotoRepository();
    }

    public void loadPhotoCarList(final String serialId) {
        repository.loadSeriesPhotos(serialId)
                .subscribe(new BaseObserver<HttpResult<List<PhotoSelectCarModel>>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showErrorView();
                    }

                    @Override
                    public void onSuccess(HttpResult<List<PhotoSelectCarModel>> result) {
                        view.processAllCarList(result.data);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // super.onSubscribe runs first so BaseObserver keeps its own subscription
                        // handling, and the presenter then tracks the same disposable.
                        super.onSubscribe(disposable);
                        PhotoSelectCarPresenter.this.addDisposable(disposable);
                    }
                });
    }

    /**
     * Only cancels the subscriptions registered here through addDisposable. No new request is
     * started in this method.
     */
    public void retry() {
        disposeAll();
    }
}
