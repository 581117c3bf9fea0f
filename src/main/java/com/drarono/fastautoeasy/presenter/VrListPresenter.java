/*
 * Loads VR list pages for a series and a set of color ids through VrRepository. Page 1 replaces
 * the list, later pages append, and missing data or a failed request shows the empty state. Each
 * subscription is registered with BasePresenter so cancelRequests can end it.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.contract.VrListContract;
import com.drarono.fastautoeasy.model.VrListModel;
import com.drarono.fastautoeasy.service.VrRepository;

import io.reactivex.disposables.Disposable;

public class VrListPresenter extends BasePresenter implements VrListContract.VrListPresenter {

    private VrListContract.VrListView view;

    private final VrRepository repository;

    public VrListPresenter(VrListContract.VrListView view) {
        this.view = view;
        repository = new VrRepository();
    }

    @Override
    public void requestVrList(String serialId, String colorIds, final int page) {
        repository.loadVrList(serialId, colorIds, page)
                .subscribe(new RxObserver<HttpResult<VrListModel>>() {
                    @Override
                    public void onSuccess(HttpResult<VrListModel> result) {
                        // A null result or null data shows the empty state even for a later page.
                        if (result != null && result.data != null) {
                            if (page == 1) {
                                // DataList is passed on without a null or empty check.
                                view.showVrList(result.data.DataList);
                            } else {
                                view.appendVrList(result.data.DataList);
                            }
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.showEmpty();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the disposable as soon as the request starts lets
                        // cancelRequests end it before it completes.
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void cancelRequests() {
        dispose();
    }
}
