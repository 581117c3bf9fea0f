package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SerialImageCount;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface SerialImageApi {
    /**
     * Same autoapp URL as PhotoApi.fetchPositionGroups, but parsed into SerialImageCount. The
     * argument named offset goes under the pageindex key.
     */
    @f(a = "http://carapi.autoapp.example/photo/GetSerialImageList")
    i<HttpResult<SerialImageCount>> fetchSerialImages(@t(a = "serialId") String serialId,
                                                                @t(a = "groupid") String groupId,
                                                                @t(a = "pageindex") int offset,
                                                                @t(a = "pagesize") int pagesize);

    /**
     * Photo-host variant that adds car, color and year filters. Its path matches
     * PhotoApi.fetchSerialImageGroups.
     */
    @f(a = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetSerialImageList")
    i<HttpResult<SerialImageCount>> fetchFilteredSerialImages(@t(a = "serialId") String serialId,
                                             @t(a = "carid") String carId,
                                             @t(a = "groupid") String groupId,
                                             @t(a = "colorid") String colorId,
                                             @t(a = "yearid") String yearId,
                                                        @t(a = "pageindex") int offset,
                                                       @t(a = "pagesize") int pagesize);
}
