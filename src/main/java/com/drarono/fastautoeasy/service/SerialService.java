/*
 * Fetches the list of serial records in a single call, with SchedulerUtils.applySchedulers
 * composed on the returned Observable.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.SerialInfoApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.SerialBean;

import java.util.List;

import io.reactivex.Observable;

public class SerialService extends BaseModel<SerialInfoApi> {

    public SerialService() {
        super(SerialInfoApi.class);
    }

    public Observable<HttpResult<List<SerialBean>>> getSerials() {
        return service.fetchSerialInfoForNew()
            .compose(SchedulerUtils.applySchedulers());
    }
}
