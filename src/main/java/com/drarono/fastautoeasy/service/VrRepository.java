/*
 * Requests one page of VR albums for a car within a series and returns the raw HttpResult on
 * remoteSchedulers.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.PhotoApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.VrListModel;
import com.drarono.fastautoeasy.util.ParamBuilder;

/**
 * VR列表接口请求
 */
public class VrRepository extends BaseModel<PhotoApi> {

    public VrRepository() {
        super(PhotoApi.class);
    }

    public io.reactivex.Observable<HttpResult<VrListModel>> loadVrList(final String carId,
                                                          final String seriesId,
                                                          final int page) {
        // carId is sent under modelid and seriesId under serialid; page goes in as pageindex, and
        // the page size is fixed at 20.
        final ParamBuilder builder = new ParamBuilder(4)
                .add("modelid", carId)
                .add("serialid", seriesId)
                .add("pageindex",page)
                .add("pagesize",20);

        return this.service.fetchAlbumList(builder.getParams())
                .compose(SchedulerUtils.remoteSchedulers());
    }
}
