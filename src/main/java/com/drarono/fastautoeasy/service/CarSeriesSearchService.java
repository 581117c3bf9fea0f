/*
 * Runs a paged car-series search by keyword, passing true as the first API argument and the page
 * number and size through unchanged.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.SearchCarApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.SearchCarSeriesModel;

import io.reactivex.Observable;

public class CarSeriesSearchService extends BaseModel<SearchCarApi> {

    public CarSeriesSearchService() {
        super(SearchCarApi.class);
    }

    public Observable<SearchCarSeriesModel> searchCarSeries(String query, int pageNo, int pageSize) {
        return service.searchCarSeries(true, query, pageNo, pageSize)
            .compose(SchedulerUtils.applySchedulers());
    }
}
