package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.AppConfigApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.AppConfig;

import io.reactivex.Observable;

public class AppConfigService extends BaseModel<AppConfigApi> {

    public AppConfigService() {
        super(AppConfigApi.class);
    }

    /**
     * The arguments 1 and "LoanCalc" are fixed. Requested off the main thread, since the
     * Application starts it in onCreate.
     */
    public Observable<HttpResult<AppConfig>> getAppConfig() {
        return service.fetchAppConfig(1, "LoanCalc").compose(SchedulerUtils.remoteSchedulers());
    }
}
