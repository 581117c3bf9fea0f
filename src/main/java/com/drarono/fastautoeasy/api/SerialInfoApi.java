package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SerialBean;

import java.util.List;

import io.reactivex.i;
import retrofit2.a.f;

public interface SerialInfoApi {
    /**
     * Takes no arguments and returns the whole list in one response.
     */
    @f(a = "http://carapi.autoapp.example/car/getserialinfoforNew")
    i<HttpResult<List<SerialBean>>> fetchSerialInfoForNew();
}
