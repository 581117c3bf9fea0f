package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarStory;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface CarStoryApi {

    /**
     * masterId is a String here, unlike the int ids some other endpoints take.
     */
    @f(a = "http://carapi.autoapp.example/car/getmasterbrandstory?")
    i<HttpResult<CarStory>> fetchMasterBrandStory(
            @t(a = "masterid") String masterId);

}
