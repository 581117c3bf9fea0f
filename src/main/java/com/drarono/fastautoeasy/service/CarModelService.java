/*
 * Wraps the car-detail API calls for car groups, a serial's type card, filtered car picking and a
 * car's allowance data. Each call returns an Observable with a scheduler transformer composed on.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.CarDetailApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarTypeCard;
import com.drarono.fastautoeasy.model.SelectCarModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Service for car model/serial data.
 * Handles car type listing, filtered search, and configuration/allowance queries.
 */
public class CarModelService extends BaseModel<CarDetailApi> {

    public CarModelService() {
        super(CarDetailApi.class);
    }

    /**
     * Uses applyAsyncSchedulers, unlike the other methods here, which use applySchedulers.
     */
    public Observable<HttpResult<CarGroupModel>> getCarGroups(int tagId, String categoryId) {
        return service.fetchCarListV80(tagId, categoryId)
            .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    public Observable<HttpResult<CarTypeCard>> getCarTypeCard(String serialId) {
        return service.fetchSerialInfo(serialId)
            .compose(SchedulerUtils.applySchedulers());
    }

    /**
     * Reads twelve fixed keys from params in the order the API takes them, and a key absent from
     * the map is passed as null. Sort type and order are passed through, and the page size is
     * fixed at 20.
     */
    public Observable<HttpResult<SelectCarModel>> getSelectCars(Map<String, Object> params, int sortType, int sortOrder) {
        return service.multiPickCar(params.get("p"), params.get("l"), params.get("dd"), params.get("g"),
                params.get("c"), params.get("b"), params.get("dt"), params.get("lv"),
                params.get("t"), params.get("d"), params.get("f"), params.get("more"),
                sortType, sortOrder, 20)
            .compose(SchedulerUtils.applySchedulers());
    }

    public Observable<HttpResult<CarAllowance>> getCarAllowance(String carId) {
        return service.fetchCarStyleById(carId)
            .compose(SchedulerUtils.applySchedulers());
    }
}
