package com.drarono.fastautoeasy.api;

import com.drarono.fastautoeasy.model.SearchCarSeriesModel;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface SearchCarApi {
    /**
     * Returns SearchCarSeriesModel directly, with no HttpResult wrapper. old_api sits in its own
     * annotation, separate from the query keys.
     */
    @f(a = "http://api.carsearch.example/APP/BSearchCarForApp.ashx")
    i<SearchCarSeriesModel> searchCarSeries(
            @retrofit2.a.i(a = "old_api") boolean old_api,
            @t(a = "keyword") String query,
            @t(a = "page") int page,
            @t(a = "size") int size);

}
