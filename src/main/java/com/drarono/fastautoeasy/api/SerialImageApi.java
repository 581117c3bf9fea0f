/*
 * Retrofit interface that pages through a series' images, either by group alone or, on a second
 * host, filtered by car, group, colour and year. Both calls return the same SerialImageCount model
 * wrapped in HttpResult.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SerialImageCount;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SerialImageApi {
    /**
     * The argument named offset is sent under the pageindex key.
     */
    @GET(value = "http://carapi.autoapp.example/photo/GetSerialImageList")
    Observable<HttpResult<SerialImageCount>> fetchSerialImages(@Query(value = "serialId") String serialId,
                                                                @Query(value = "groupid") String groupId,
                                                                @Query(value = "pageindex") int offset,
                                                                @Query(value = "pagesize") int pagesize);

    /**
     * A null filter string is left out of the URL, so unused filters can be passed as null. The
     * two int paging values are always sent.
     */
    @GET(value = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetSerialImageList")
    Observable<HttpResult<SerialImageCount>> fetchFilteredSerialImages(@Query(value = "serialId") String serialId,
                                             @Query(value = "carid") String carId,
                                             @Query(value = "groupid") String groupId,
                                             @Query(value = "colorid") String colorId,
                                             @Query(value = "yearid") String yearId,
                                                        @Query(value = "pageindex") int offset,
                                                       @Query(value = "pagesize") int pagesize);
}
