/*
 * Requests the allowance data for one car from the car model service, unwraps the payload from the
 * HTTP envelope and hands it to the view. Every failure is logged, and only a CApiException also
 * shows its message to the user as a toast.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.easy.exception.CApiException;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.contract.CarAllowanceContract;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.service.CarModelService;
import com.drarono.fastautoeasy.util.ToastUtil;

import io.reactivex.functions.Function;

public class CarAllowancePresenter extends BasePresenter {
    private CarAllowanceContract.CarAllowanceView view;
    private CarModelService repository;

    public CarAllowancePresenter(CarAllowanceContract.CarAllowanceView view) {
        this.view = view;
        repository = new CarModelService();
    }

    public void loadAllowance(String carId) {
        repository.getCarAllowance(carId)
                .map(new Function<HttpResult<CarAllowance>, CarAllowance>() {
                    @Override
                    public CarAllowance apply(HttpResult<CarAllowance> result) throws Exception {
                        // The envelope's status is not checked here. Because RxJava 2 rejects null
                        // values, a null data field ends the stream with an error instead of
                        // reaching onSuccess.
                        return result.data;
                    }

                })
                .subscribe(new BaseObserver<CarAllowance>(this) {
                    @Override
                    public void onSuccess(CarAllowance model) {
                        view.showAllowance(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only CApiException messages are toasted; any other kind of error is just
                        // logged by the next line.
                        if (e instanceof CApiException) {
                            ToastUtil.showToast(e.getMessage());
                        }
                        Logger.error(e.toString());
                    }
                });
    }
}
