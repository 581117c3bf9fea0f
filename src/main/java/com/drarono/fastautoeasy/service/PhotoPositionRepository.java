/*
 * Builds paged photo position-group requests from ParamBuilder query maps with a fixed page size
 * of 30. The requests run on remoteSchedulers and return the raw HttpResult, so the caller checks
 * for success.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.PhotoApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.util.ParamBuilder;

public class PhotoPositionRepository extends BaseModel<PhotoApi> {
    public PhotoPositionRepository() {
        super(PhotoApi.class);
    }

    /**
     * The query holds serialid, groupid, pageindex and pagesize; pageIndex goes in as an int and
     * the page size as the string "30". It is sent to fetchPositionGroups.
     */
    public io.reactivex.Observable<HttpResult<PhotoCarParseModel.PositionGroupList>> loadPositionGroups(final String serialId,
                                                                                               final String groupId,
                                                                                               final String colorId,
                                                                                               final String yearId,
                                                                                               final int pageIndex) {

        final ParamBuilder builder = new ParamBuilder(4);
        builder.add("serialid", serialId).add("groupid", groupId).add("pageindex", pageIndex).add("pagesize", "30");
        return this.service.fetchPositionGroups(builder.getParams())
                .compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Narrows the listing to one car, colour and model year. carid, colorid and yearid are added
     * to the series, group and paging keys, and the query goes to fetchSerialImageGroups.
     */
    public io.reactivex.Observable<HttpResult<PhotoCarParseModel.PositionGroupList>> loadPositionGroupsByCar(final String serialId,
                                                                                                    final String carId,
                                                                                                    final String groupId,
                                                                                                    final String colorId,
                                                                                                    final String yearId,
                                                                                                    final int pageIndex) {

        final ParamBuilder builderNew = new ParamBuilder(7);
        builderNew.add("serialid", serialId)
                .add("groupid", groupId)
                .add("carid", carId)
                .add("colorid", colorId)
                .add("yearid", yearId)
                .add("pageindex", pageIndex)
                .add("pagesize", "30");

        return this.service.fetchSerialImageGroups(builderNew.getParams())
                .compose(SchedulerUtils.remoteSchedulers());
    }
}
