/*
 * Wraps the search API for keyword suggestions and for the hot-car data on the search page. The
 * hot-car request carries device, app and location details.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.api.SearchApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.util.DeviceUtil;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.SearchCarModel;
import com.drarono.fastautoeasy.model.SearchHotCarModle;

import io.reactivex.Observable;

/**
 * Service for car search operations.
 * Handles search suggestions and serial hot search data.
 */
public class CarSearchService extends BaseModel<SearchApi> {

    public CarSearchService() {
        super(SearchApi.class);
    }

    public Observable<SearchCarModel> searchCars(String query) {
        return service.fetchSearchSuggestions(true, query)
            .compose(SchedulerUtils.applySchedulers());
    }

    public Observable<HttpResult<SearchHotCarModle>> getHotCars() {
        // Numbers such as connection type and screen size become strings by appending empty text,
        // and the two "1" arguments are fixed. The city id falls back to "201" and the latitude
        // city to empty text when they are not saved in preferences.
        return service.fetchSearchPageAd("1",
            DeviceUtil.getInstance().getUniqueId(),
            UiUtils.getVersionName(FastAutoEasyApplication.getInstance()),
            "1",
            UiUtils.getConnectionType() + "",
            DeviceUtil.getOsVersion(),
            DeviceUtil.getInstance().getMacAddress(),
            PrefsUtil.getString("cityid", "201"),
            DeviceUtil.getInstance().getAndroidId(),
            DeviceUtil.getInstance().getManufacturer(),
            PrefsUtil.getString("latitude_city", ""),
            DeviceUtil.getInstance().getModel(),
            UiUtils.getScreenWidth() + "",
            UiUtils.getScreenHeight() + "")
            .compose(SchedulerUtils.applySchedulers());
    }
}
