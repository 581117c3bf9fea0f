package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.rx.SchedulerUtils;
import com.drarono.fastautoeasy.api.CarDetailApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarTypeCard;
import com.drarono.fastautoeasy.model.SelectCarModel;

import java.util.Map;

import io.reactivex.i;

/**
 * Service for car model/serial data.
 * Handles car type listing, filtered search, and configuration/allowance queries.
 */
public class CarModelService extends BaseModel<CarDetailApi> {

    public CarModelService() {
        super(CarDetailApi.class);
    }

    /**
     * Uses applyAsyncSchedulers, unlike the other calls in this class.
     */
    public i<HttpResult<CarGroupModel>> getCarGroups(int tagId, String categoryId) {
        return service.fetchCarListV80(tagId, categoryId)
            .a(SchedulerUtils.applyAsyncSchedulers());
    }

    public i<HttpResult<CarTypeCard>> getCarTypeCard(String serialId) {
        return service.fetchSerialInfo(serialId)
            .a(SchedulerUtils.applySchedulers());
    }

    /**
     * Reads twelve fixed keys from params, and with standard maps an absent key passes null. The
     * page size is fixed at 20.
     */
    public i<HttpResult<SelectCarModel>> getSelectCars(Map<String, Object> params, int sortType, int sortOrder) {
        return service.multiPickCar(params.get("p"), params.get("l"), params.get("dd"), params.get("g"),
                params.get("c"), params.get("b"), params.get("dt"), params.get("lv"),
                params.get("t"), params.get("d"), params.get("f"), params.get("more"),
                sortType, sortOrder, 20)
            .a(SchedulerUtils.applySchedulers());
    }

    public i<HttpResult<CarAllowance>> getCarAllowance(String carId) {
        return service.fetchCarStyleById(carId)
            .a(SchedulerUtils.applySchedulers());
    }
}
