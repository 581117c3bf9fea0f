/*
 * Loads one page of filtered car results. loadSelectCar turns the filter holder into a request map
 * through SelectCarController.fillParams, asks CarModelService for the given page and page size,
 * unwraps the HttpResult data and shows it while the view is active. Failures are only logged.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.RxObserver;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.contract.SelectCarContract;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.model.SelectCarModel;
import com.drarono.fastautoeasy.service.CarModelService;

import java.util.HashMap;

import io.reactivex.functions.Function;

public class SelectCarPresenter {
    private CarModelService repository;
    private SelectCarContract.SelectCarView view;

    public SelectCarPresenter(SelectCarContract.SelectCarView view) {
        this.view = view;
        repository = new CarModelService();
    }

    public void loadSelectCar(SelectCarController.ParameterHolder holder, int page, int pageSize) {
        // A fresh map on each call keeps filters from an earlier call out of this request.
        HashMap<String, Object> map = new HashMap<>();
        SelectCarController.fillParams(map, holder);
        repository.getSelectCars(map, page, pageSize)
                .map(new Function<HttpResult<SelectCarModel>, SelectCarModel>() {
                    @Override
                    public SelectCarModel apply(HttpResult<SelectCarModel> result) throws Exception {
                        // If data is null, RxJava's map fails the stream with a
                        // NullPointerException, which ends in onFailed instead of showSelectCar.
                        return unwrapSelectCar(result);
                    }

                    public SelectCarModel unwrapSelectCar(HttpResult<SelectCarModel> result) throws Exception {
                        return result.data;
                    }
                })
                .subscribe(new RxObserver<SelectCarModel>() {
                    @Override
                    public void onSuccess(SelectCarModel model) {
                        if (view.isActive()) {
                            view.showSelectCar(model);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Nothing is shown on failure, so the view keeps its current content.
                        Logger.e(e.toString());
                    }
                });
    }
}
