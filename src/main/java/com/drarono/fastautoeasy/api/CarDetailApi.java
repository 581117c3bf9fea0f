package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarTypeCard;
import com.drarono.fastautoeasy.model.SelectCarModel;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface CarDetailApi {
    /**
     * Same URL and keys as CarParamsApi.fetchCarList, so the two methods should change together.
     */
    @f(a = "http://carapi.autoapp.example/car/GetCarListV80")
    i<HttpResult<CarGroupModel>> fetchCarListV80(@t(a = "csid") int csid,
                                                 @t(a = "cityid") String cityId);

    /**
     * The twelve filters are typed Object and can be null. Only page, s and pageSize are
     * primitives, so those three always hold a number.
     */
    @f(a = "http://extapi.autoapp.example/car/MultiPickCar/")
    i<HttpResult<SelectCarModel>> multiPickCar(@t(a = "p") Object p,
                                               @t(a = "l") Object l,
                                               @t(a = "dd") Object dd,
                                               @t(a = "g") Object g,
                                               @t(a = "c") Object c,
                                               @t(a = "b") Object b,
                                               @t(a = "dt") Object dt,
                                               @t(a = "lv") Object lv,
                                               @t(a = "t") Object t,
                                               @t(a = "d") Object d,
                                               @t(a = "f") Object f,
                                               @t(a = "more") Object more,
                                               @t(a = "page") int page,
                                               @t(a = "s") int s,
                                               @t(a = "pageSize") int pageSize
    );

    /**
     * csid is a String here but an int in fetchCarListV80.
     */
    @f(a = "http://carapi.autoapp.example/car/GetSerialInfo")
    i<HttpResult<CarTypeCard>> fetchSerialInfo(@t(a = "csid") String csid);

    /**
     * Takes a single String id and returns a CarAllowance.
     */
    @f(a = "http://carapi.autoapp.example/car/GetCarStylePropertyById")
    i<HttpResult<CarAllowance>> fetchCarStyleById(@t(a = "id") String id);
}
