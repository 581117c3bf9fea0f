/*
 * Pages through a serial's images, either filtered by car, model name, phone number and tag, or by
 * tag alone. It also disposes subscriptions passed to it.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.SerialImageApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.SerialImageCount;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class SerialImageService extends BaseModel<SerialImageApi> {

    public SerialImageService() {
        super(SerialImageApi.class);
    }

    @Override
    public void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Every filter and paging argument goes to the API unchanged.
     */
    public Observable<HttpResult<SerialImageCount>> getSerialImages(String serialId, String carId, String modelName, String phoneNo, String tag,
        int pageIndex, int pageSize) {
        return service.fetchFilteredSerialImages(serialId, carId, modelName, phoneNo, tag, pageIndex, pageSize)
            .compose(SchedulerUtils.applySchedulers());
    }

    public Observable<HttpResult<SerialImageCount>> getSerialImagesPaged(String serialId, String tag, int pageIndex, int pageSize) {
        return service.fetchSerialImages(serialId, tag, pageIndex, pageSize)
            .compose(SchedulerUtils.applySchedulers());
    }
}
