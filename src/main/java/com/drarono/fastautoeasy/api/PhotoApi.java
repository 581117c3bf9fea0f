/*
 * Retrofit interface for car photo data spread over two hosts: the car list of a series, photo
 * groups, colours, position groups, serial image groups and panorama albums. Most calls take a
 * QueryMap, so callers decide the query keys at runtime, and each call emits an HttpResult-wrapped
 * model.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.model.VrListModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PhotoApi {
    /**
     * csid is a String here, though other interfaces send it as an int.
     */
    @GET(value = "http://carapi.autoapp.example/car/GetALLCarList")
    Observable<HttpResult<List<PhotoSelectCarModel>>> fetchAllCars(@Query(value = "csid") String csid);

    /**
     * Each map entry becomes one query parameter. Retrofit rejects a map that holds a null key or
     * a null value.
     */
    @GET(value = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetGroupList")
    Observable<HttpResult<PhotoCarParseModel.ImagesInGroupsList>> fetchGroupList(@QueryMap Map<String, String> params);
    @GET(value = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetColorList")
    Observable<HttpResult<PhotoCarParseModel.PhotoColorList>> fetchColorList(@Query(value = "modelid") String modelId);
    /**
     * Uses the same model type as fetchSerialImageGroups, but requests it from the other host.
     */
    @GET(value = "http://carapi.autoapp.example/photo/GetSerialImageList")
    Observable<HttpResult<PhotoCarParseModel.PositionGroupList>> fetchPositionGroups(@QueryMap Map<String, String> params);
    @GET(value = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetSerialImageList")
    Observable<HttpResult<PhotoCarParseModel.PositionGroupList>> fetchSerialImageGroups(@QueryMap Map<String, String> groups);
    @GET(value = "http://webapi.photo.carsite.example/photoApi/api/v1//AppPano/GetAlbumList")
    Observable<HttpResult<VrListModel>> fetchAlbumList(@QueryMap Map<String, String> params);
}
