package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarPamasNetModel;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.NetCarParamsChoosePacModel;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface CarParamsApi {
    /**
     * Takes no arguments and uses the classic host, unlike fetchCarList below.
     */
    @f(a = "http://carapi.classic.autoapp.example/car/GetCarParametergroup")
    i<HttpResult<CarParamsKeyParseModel>> fetchCarParameterGroup();

    /**
     * Same URL and keys as CarDetailApi.fetchCarListV80, so a change to this endpoint affects both
     * methods.
     */
    @f(a = "http://carapi.autoapp.example/car/GetCarListV80")
    i<HttpResult<CarGroupModel>> fetchCarList(@t(a = "csid") int seriesId,
                                              @t(a = "cityid") String cityId);

    @f(a = "http://carapi.classic.autoapp.example/car/GetCarSerialPackageEntityListBySerialId")
    i<HttpResult<NetCarParamsChoosePacModel>> fetchSerialPackages(@t(a = "serviceId") String serviceId);

    /**
     * carIds is one String rather than a list, and isPackageList is an int rather than a boolean.
     */
    @f(a = "http://carapi.classic.autoapp.example/car/GetCarStylePropertys")
    i<HttpResult<CarPamasNetModel>> fetchCarStyleProperties(@t(a = "carids") String carIds,
                                                                      @t(a = "appver") String appVer,
                                                                      @t(a = "isPackageList") int isPackageList);
}
