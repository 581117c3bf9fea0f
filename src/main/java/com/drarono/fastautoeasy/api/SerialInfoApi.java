/*
 * Single Retrofit call without parameters that fetches a list of series beans wrapped in
 * HttpResult.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SerialBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface SerialInfoApi {
    @GET(value = "http://carapi.autoapp.example/car/getserialinfoforNew")
    Observable<HttpResult<List<SerialBean>>> fetchSerialInfoForNew();
}
