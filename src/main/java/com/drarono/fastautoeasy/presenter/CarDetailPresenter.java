/*
 * Loads the colours and parameter lines for one car from the parameters repository and passes both
 * to the detail activity in one call. Any failure shows the activity's empty state with a
 * network-error message instead.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.service.CarParamsRepository;

public class CarDetailPresenter {

    private CarDetailActivity view;
    private CarParamsRepository repository;

    public CarDetailPresenter(CarDetailActivity view) {
        this.view = view;
        this.repository = new CarParamsRepository();
    }

    public void loadDetail(String carId) {
        repository.loadLinesForCar(carId)
                .subscribe(new BaseObserver<CarParamsRepository.LineResult>() {
                    @Override
                    public void onSuccess(CarParamsRepository.LineResult result) {
                        view.showListData(result.colors, result.lines);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every error, whatever its kind, leads to the same empty-state message.
                        view.showEmpty("网络异常");
                    }
                });
    }
}
