/*
 * Wraps three photo requests for a car series, each composed with remoteSchedulers. Each returns
 * the raw HttpResult, so callers check success themselves.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.PhotoApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.util.ParamBuilder;

import java.util.List;

public class PhotoRepository extends BaseModel<PhotoApi> {
    public PhotoRepository() {
        super(PhotoApi.class);
    }

    /**
     * Loads image groups for a series, filtered by car, colour and model year. They are sent under
     * the keys modelid, styleid, colorid and caryear.
     */
    public io.reactivex.Observable<HttpResult<PhotoCarParseModel.ImagesInGroupsList>> loadPhotoGroups(
            final boolean hasColor,
            final String serialId,
            final String carId,
            final String colorId,
            final String year) {

        // serialId is sent under modelid and carId under styleid.
        final ParamBuilder builder = new ParamBuilder(4).
                add("modelid", serialId).
                add("styleid", carId).
                add("colorid", colorId).
                add("caryear", year);
        return this.service.fetchGroupList(builder.getParams())
                .compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Fetches the colour list for a series by its id alone.
     */
    public io.reactivex.Observable<HttpResult<PhotoCarParseModel.PhotoColorList>> loadColorList(final String serialId) {
        return this.service.fetchColorList(serialId)
                .compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Fetches the series' cars as a list of PhotoSelectCarModel through fetchAllCars.
     */
    public io.reactivex.Observable<HttpResult<List<PhotoSelectCarModel>>> loadSeriesPhotos(final String seriesId) {
        return this.service.fetchAllCars(seriesId)
                .compose(SchedulerUtils.remoteSchedulers());
    }
}
