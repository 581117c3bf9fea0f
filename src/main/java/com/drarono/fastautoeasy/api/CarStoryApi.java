/*
 * Single Retrofit call that fetches the story of a master brand by its id.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.CarStory;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarStoryApi {

    /**
     * masterId is a String, and a null value leaves masterid out of the URL.
     */
    @GET(value = "http://carapi.autoapp.example/car/getmasterbrandstory?")
    Observable<HttpResult<CarStory>> fetchMasterBrandStory(
            @Query(value = "masterid") String masterId);

}
