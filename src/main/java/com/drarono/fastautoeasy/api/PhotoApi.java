package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.model.VrListModel;

import java.util.List;
import java.util.Map;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;
import retrofit2.a.u;

public interface PhotoApi {
    /**
     * csid is a String here, and the result is a plain list.
     */
    @f(a = "http://carapi.autoapp.example/car/GetALLCarList")
    i<HttpResult<List<PhotoSelectCarModel>>> fetchAllCars(@t(a = "csid") String csid);

    /**
     * Every query key comes from the map, so the caller chooses the names.
     */
    @f(a = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetGroupList")
    i<HttpResult<PhotoCarParseModel.ImagesInGroupsList>> fetchGroupList(@u Map<String, String> params);
    @f(a = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetColorList")
    i<HttpResult<PhotoCarParseModel.PhotoColorList>> fetchColorList(@t(a = "modelid") String modelId);
    /**
     * Same URL as SerialImageApi.fetchSerialImages, but read as PositionGroupList, so one response
     * has to fit both models.
     */
    @f(a = "http://carapi.autoapp.example/photo/GetSerialImageList")
    i<HttpResult<PhotoCarParseModel.PositionGroupList>> fetchPositionGroups(@u Map<String, String> params);
    @f(a = "http://webapi.photo.carsite.example/photoApi/api/v1/AppPhoto/GetSerialImageList")
    i<HttpResult<PhotoCarParseModel.PositionGroupList>> fetchSerialImageGroups(@u Map<String, String> groups);
    /**
     * Album list comes from the AppPano path rather than AppPhoto.
     */
    @f(a = "http://webapi.photo.carsite.example/photoApi/api/v1//AppPano/GetAlbumList")
    i<HttpResult<VrListModel>> fetchAlbumList(@u Map<String, String> params);
}
