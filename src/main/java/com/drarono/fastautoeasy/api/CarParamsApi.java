/*
 * Retrofit interface that loads car parameter data: the parameter group layout, a series' car list
 * for a city, a series' packages, and the property sheets for a set of car ids. Results arrive as
 * HttpResult-wrapped models on Observables.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarPamasNetModel;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.NetCarParamsChoosePacModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarParamsApi {
    /**
     * Takes no arguments, so the same group layout is requested every time.
     */
    @GET(value = "http://carapi.classic.autoapp.example/car/GetCarParametergroup")
    Observable<HttpResult<CarParamsKeyParseModel>> fetchCarParameterGroup();

    /**
     * Same endpoint and query names as CarDetailApi.fetchCarListV80.
     */
    @GET(value = "http://carapi.autoapp.example/car/GetCarListV80")
    Observable<HttpResult<CarGroupModel>> fetchCarList(@Query(value = "csid") int seriesId,
                                              @Query(value = "cityid") String cityId);

    @GET(value = "http://carapi.classic.autoapp.example/car/GetCarSerialPackageEntityListBySerialId")
    Observable<HttpResult<NetCarParamsChoosePacModel>> fetchSerialPackages(@Query(value = "serviceId") String serviceId);

    /**
     * carIds goes out as one query value, so any separator between several ids must already be in
     * the string. isPackageList is sent as an int.
     */
    @GET(value = "http://carapi.classic.autoapp.example/car/GetCarStylePropertys")
    Observable<HttpResult<CarPamasNetModel>> fetchCarStyleProperties(@Query(value = "carids") String carIds,
                                                                      @Query(value = "appver") String appVer,
                                                                      @Query(value = "isPackageList") int isPackageList);
}
