package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.rx.SchedulerUtils;
import com.drarono.fastautoeasy.api.SerialInfoApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.SerialBean;

import java.util.List;

import io.reactivex.i;

public class SerialService extends BaseModel<SerialInfoApi> {

    public SerialService() {
        super(SerialInfoApi.class);
    }

    /**
     * Takes no arguments and uses the same schedulers as most services here.
     */
    public i<HttpResult<List<SerialBean>>> getSerials() {
        return service.fetchSerialInfoForNew()
            .a(SchedulerUtils.applySchedulers());
    }
}
