package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarsRank;
import com.drarono.fastautoeasy.model.Months;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface SalesRankApi {
    /**
     * cityId is an int here but a String in fetchSaleValidMonths, and month is passed as a String.
     */
    @f(a = "http://carapi.autoapp.example/indexdata/GetSerialSaleDataList/")
    i<HttpResult<CarsRank>> fetchSerialSaleData(
            @t(a = "cityid") int cityId,
            @t(a = "carlevel") int level,
            @t(a = "month") String month,
            @t(a = "page") int page,
            @t(a = "length") int length);

    @f(a = "http://carapi.autoapp.example/indexdata/GetSerialSaleValidMonthList/")
    i<HttpResult<Months>> fetchSaleValidMonths(@t(a = "cityid") String cityId, @t(a = "years") String years);
}
