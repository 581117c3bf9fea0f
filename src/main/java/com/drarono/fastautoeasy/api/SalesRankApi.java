/*
 * Retrofit interface for sales rankings. One call fetches a paged list of series sales for a city,
 * car level and month, and the other lists the months that have sales data.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarsRank;
import com.drarono.fastautoeasy.model.Months;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SalesRankApi {
    /**
     * cityId is an int here but a String in fetchSaleValidMonths. Both are sent as text.
     */
    @GET(value = "http://carapi.autoapp.example/indexdata/GetSerialSaleDataList/")
    Observable<HttpResult<CarsRank>> fetchSerialSaleData(
            @Query(value = "cityid") int cityId,
            @Query(value = "carlevel") int level,
            @Query(value = "month") String month,
            @Query(value = "page") int page,
            @Query(value = "length") int length);

    /**
     * years is passed through as a single query string.
     */
    @GET(value = "http://carapi.autoapp.example/indexdata/GetSerialSaleValidMonthList/")
    Observable<HttpResult<Months>> fetchSaleValidMonths(@Query(value = "cityid") String cityId, @Query(value = "years") String years);
}
