package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.model.SerialByBrand;

import java.util.List;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface MasterBrandApi {

    /**
     * Returns the raw body as a String instead of an HttpResult, and sign is sent with method and
     * serialid.
     */
    @f(a = "http://api.classic.autoapp.example/webapi/api.ashx")
    i<String> fetchSerialWebApi(@t(a = "method") String method,
                                          @t(a = "serialid") String serialId,
                                          @t(a = "sign") String sign
    );
    /**
     * allserial is a boolean, and masterId is a String.
     */
    @f(a = "http://carapi.autoapp.example/car/getseriallist")
    i<HttpResult<List<SerialByBrand>>> fetchSerialsByBrand(
            @t(a = "masterid") String masterId,
            @t(a = "allserial") boolean isAllSerial
    );
    @f(a = "http://carapi.autoapp.example/car/getmasterbrandlist")
    i<HttpResult<List<MasterBrand>>> fetchMasterBrands(
            @t(a = "allmasterbrand") boolean isAllMasterBrand
    );
}
