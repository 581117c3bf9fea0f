/*
 * Requests the photo groups and the color list of a series through PhotoRepository and hands each
 * result's data to the view. Every subscription is registered with BasePresenter through
 * addDisposable, so cancelRequests can end all pending requests with one dispose call. Both
 * request kinds report failure through the same showImagesInGroupsError.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.contract.PhotoColorContract.PhotoColorPresenter;
import com.drarono.fastautoeasy.contract.PhotoColorContract.PhotoColorView;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.service.PhotoRepository;

import io.reactivex.disposables.Disposable;

public class PhotoCarPresenter extends BasePresenter implements PhotoColorPresenter {
    private PhotoColorView view;

    private final PhotoRepository repository;

    public PhotoCarPresenter(PhotoColorView view) {
        this.view = view;
        repository = new PhotoRepository();
    }

    @Override
    public void requestImagesInGroups(boolean hasColor, String serialId, String carId, String colorId, String year) {
        repository.loadPhotoGroups(hasColor, serialId, carId, colorId, year)
                .subscribe(new RxObserver<HttpResult<PhotoCarParseModel.ImagesInGroupsList>>() {

                    @Override
                    public void onSuccess(HttpResult<PhotoCarParseModel.ImagesInGroupsList> listHttpResult) {
                        // The data field is passed on as it is, without a null check.
                        view.initTabAndFragment(listHttpResult.data);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.showImagesInGroupsError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering here, as soon as the request is subscribed, lets
                        // cancelRequests end it even before a response arrives.
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void requestPhotoColor(String serialId) {
        repository.loadColorList(serialId)
                .subscribe(new RxObserver<HttpResult<PhotoCarParseModel.PhotoColorList>>() {
                    @Override
                    public void onSuccess(HttpResult<PhotoCarParseModel.PhotoColorList> listHttpResult) {
                        view.showPhotoColorParamSuccess(listHttpResult.data);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed color list uses the same error display as a failed group
                        // request.
                        view.showImagesInGroupsError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void cancelRequests() {
        dispose();
    }
}
