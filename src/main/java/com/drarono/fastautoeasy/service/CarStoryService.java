/*
 * Fetches the brand story for the given id through fetchMasterBrandStory, with
 * SchedulerUtils.applySchedulers composed on the returned Observable.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.CarStoryApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.CarStory;

import io.reactivex.Observable;

public class CarStoryService extends BaseModel<CarStoryApi> {

    public CarStoryService() {
        super(CarStoryApi.class);
    }

    public Observable<HttpResult<CarStory>> getCarStory(String carId) {
        return service.fetchMasterBrandStory(carId)
            .compose(SchedulerUtils.applySchedulers());
    }
}
