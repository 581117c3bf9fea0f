/*
 * Retrofit interface for car detail data: the car list of a series in a city, paged multi-criteria
 * car picking, a series info card and the properties of one car style. Each call returns a cold
 * Observable that emits an HttpResult-wrapped model, and Retrofit only sends the request when it
 * is subscribed to, so callers choose the threads.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarTypeCard;
import com.drarono.fastautoeasy.model.SelectCarModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarDetailApi {
    /**
     * csid is an int here while fetchSerialInfo takes it as a String, but both are written into
     * the URL as text.
     */
    @GET(value = "http://carapi.autoapp.example/car/GetCarListV80")
    Observable<HttpResult<CarGroupModel>> fetchCarListV80(@Query(value = "csid") int csid,
                                                 @Query(value = "cityid") String cityId);

    /**
     * Each filter is typed Object, so Retrofit converts it to a string itself, and a null filter
     * is left out of the URL. This lets callers skip unused filters. page, s and pageSize are
     * primitives, so they are always sent.
     */
    @GET(value = "http://extapi.autoapp.example/car/MultiPickCar/")
    Observable<HttpResult<SelectCarModel>> multiPickCar(@Query(value = "p") Object p,
                                               @Query(value = "l") Object l,
                                               @Query(value = "dd") Object dd,
                                               @Query(value = "g") Object g,
                                               @Query(value = "c") Object c,
                                               @Query(value = "b") Object b,
                                               @Query(value = "dt") Object dt,
                                               @Query(value = "lv") Object lv,
                                               @Query(value = "t") Object t,
                                               @Query(value = "d") Object d,
                                               @Query(value = "f") Object f,
                                               @Query(value = "more") Object more,
                                               @Query(value = "page") int page,
                                               @Query(value = "s") int s,
                                               @Query(value = "pageSize") int pageSize
    );

    @GET(value = "http://carapi.autoapp.example/car/GetSerialInfo")
    Observable<HttpResult<CarTypeCard>> fetchSerialInfo(@Query(value = "csid") String csid);

    /**
     * The id is passed through unchanged as a single query value.
     */
    @GET(value = "http://carapi.autoapp.example/car/GetCarStylePropertyById")
    Observable<HttpResult<CarAllowance>> fetchCarStyleById(@Query(value = "id") String id);
}
