/*
 * Single Retrofit call that searches car series by keyword, paged by page and size.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.fastautoeasy.model.SearchCarSeriesModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchCarApi {
    /**
     * Like the suggestion call, it sends an old_api header and reads the body without HttpResult.
     */
    @GET(value = "http://api.carsearch.example/APP/BSearchCarForApp.ashx")
    Observable<SearchCarSeriesModel> searchCarSeries(
            @retrofit2.http.Header(value = "old_api") boolean old_api,
            @Query(value = "keyword") String query,
            @Query(value = "page") int page,
            @Query(value = "size") int size);

}
