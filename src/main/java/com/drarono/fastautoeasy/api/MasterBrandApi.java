/*
 * Retrofit interface for master brands and their series: the brand list, the series under one
 * brand, and a web API call whose body comes back as an unparsed String.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.model.SerialByBrand;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MasterBrandApi {

    /**
     * Returns Observable<String> rather than HttpResult, so the caller parses the body. method and
     * sign are sent exactly as given.
     */
    @GET(value = "http://api.classic.autoapp.example/webapi/api.ashx")
    Observable<String> fetchSerialWebApi(@Query(value = "method") String method,
                                          @Query(value = "serialid") String serialId,
                                          @Query(value = "sign") String sign
    );
    /**
     * The boolean is written as true or false in the allserial query.
     */
    @GET(value = "http://carapi.autoapp.example/car/getseriallist")
    Observable<HttpResult<List<SerialByBrand>>> fetchSerialsByBrand(
            @Query(value = "masterid") String masterId,
            @Query(value = "allserial") boolean isAllSerial
    );
    @GET(value = "http://carapi.autoapp.example/car/getmasterbrandlist")
    Observable<HttpResult<List<MasterBrand>>> fetchMasterBrands(
            @Query(value = "allmasterbrand") boolean isAllMasterBrand
    );
}
