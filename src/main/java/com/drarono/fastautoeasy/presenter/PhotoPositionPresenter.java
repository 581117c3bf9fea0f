/*
 * Sends paged position-group requests through PhotoPositionRepository, either for a whole series
 * or narrowed to one car. Results from both kinds go through dispatchResult and failures through
 * handleFailure, each keyed on the requested page number. Each subscription is added to the
 * BasePresenter's disposables, so cancelRequests ends any that are still pending.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.contract.PhotoGroupContract.PhotoGroupPresenter;
import com.drarono.fastautoeasy.contract.PhotoGroupContract.PhotoGroupView;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.service.PhotoPositionRepository;

import io.reactivex.disposables.Disposable;

/**
 * Loads paged photo position groups, either for the whole series or for one car.
 */
public class PhotoPositionPresenter extends BasePresenter implements PhotoGroupPresenter {

    private PhotoGroupView view;

    private final PhotoPositionRepository repository;

    public PhotoPositionPresenter(PhotoGroupView view) {
        this.view = view;
        repository = new PhotoPositionRepository();
    }

    @Override
    public void requestPositionGroups(String serialId, String groupId, String colorId, String yearId, final int page) {
        // page is final so both callbacks can route the response by the page that was requested.
        repository.loadPositionGroups(serialId, groupId, colorId, yearId, page)
                .subscribe(new RxObserver<HttpResult<PhotoCarParseModel.PositionGroupList>>() {
                    @Override
                    public void onSuccess(HttpResult<PhotoCarParseModel.PositionGroupList> listHttpResult) {
                        dispatchResult(listHttpResult.data, page);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        handleFailure(page);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is wrapped in a one-element array for addDisposables, so
                        // cancelRequests can end this request.
                        addDisposables(new Disposable[]{d});
                    }
                });
    }

    @Override
    public void requestPositionGroupsByCar(String serialId, String carId, String groupId, String colorId, String yearId, final int page) {
        // Same flow as requestPositionGroups, with carId added to the repository call.
        repository.loadPositionGroupsByCar(serialId, carId, groupId, colorId, yearId, page)
                .subscribe(new RxObserver<HttpResult<PhotoCarParseModel.PositionGroupList>>() {
                    @Override
                    public void onSuccess(HttpResult<PhotoCarParseModel.PositionGroupList> listHttpResult) {
                        dispatchResult(listHttpResult.data, page);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        handleFailure(page);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposables(new Disposable[]{d});
                    }
                });
    }


    /**
     * Runs on failure. Page 0 reports a load failure and every other page a load-more failure,
     * and nothing happens once the view is inactive.
     */
    public void handleFailure(int page) {
        if (view.isActive()) {
            if (page == 0) {
                view.showLoadFailure();
            } else {
                view.showLoadMoreFailure();
            }
        }
    }

    /**
     * Page 1 replaces the shown groups and any other page appends, so page 2 goes to
     * appendPositionGroups. Unlike handleFailure, this does not check isActive.
     */
    public void dispatchResult(PhotoCarParseModel.PositionGroupList result, int page) {
        if (page == 1) {
            view.showPositionGroups(result);
        } else {
            view.appendPositionGroups(result);
        }
    }

    @Override
    public void cancelRequests() {
        // Disposes every subscription added by the two request methods.
        dispose();
    }
}
