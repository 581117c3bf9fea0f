/*
 * Requests a serial's fuel statistics as raw text and caches the text locally under a key built
 * from the serial id. Fetching does not cache by itself, so callers store results with
 * cacheFuelStats and read them back with a maximum age.
 */
package com.drarono.fastautoeasy.service;

import android.content.Context;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.api.MasterBrandApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.util.HttpCacheUtil;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.LinkedHashMap;

import io.reactivex.Observable;

public class FuelStatsService extends BaseModel<MasterBrandApi> {

    public FuelStatsService() {
        super(MasterBrandApi.class);
    }

    /**
     * No scheduler transformer is composed here, so threading is left to the caller. The
     * LinkedHashMap keeps method before serialid in the built query string.
     */
    public Observable<String> getFuelStats(String serialId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("method", "bit.serialfuelstatistic");
        params.put("serialid", serialId);

        return service.fetchSerialWebApi("bit.serialfuelstatistic", serialId, UiUtils.buildQueryString(params));
    }

    public void cacheFuelStats(String serialId, String fuelStats) {
        HttpCacheUtil.putCache(FastAutoEasyApplication.getContext(), buildFuelStatsUrl(serialId), fuelStats);
    }

    public String readCachedFuelStats(Context context, String serialId, long cacheValidityMs) {
        return HttpCacheUtil.getCacheWithMaxAge(context, buildFuelStatsUrl(serialId), cacheValidityMs);
    }

    /**
     * The key is a fixed URL with "serialid=" and the id appended, so id 123 ends in
     * "&serialid=123". Writes and reads must share this key.
     */
    private String buildFuelStatsUrl(String serialId) {
        String query = "serialid=" + serialId;
        return "http://api.app.example/webapi/api.ashx/?method=bit.serialfuelstatistic&" + query;
    }
}
