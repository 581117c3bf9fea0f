/*
 * Fetches sales-ranking months and ranking pages, and keeps a local JSON cache of ranking
 * responses keyed by car type and month. Callers read the cache, check its age with isCacheExpired
 * and write fresh results with writeCachedSaleData. They can also post a RankCacheEvent on the
 * default RxBus.
 */
package com.drarono.fastautoeasy.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.bus.RxBus;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.api.SalesRankApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.event.rank.RankCacheEvent;
import com.drarono.fastautoeasy.model.CarsRank;
import com.drarono.fastautoeasy.model.Months;
import com.drarono.fastautoeasy.model.RankItem;
import com.drarono.fastautoeasy.util.HttpCacheUtil;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Service for car sales rankings.
 * Handles ranking data retrieval, parsing, and local caching.
 */
public class CarRankService extends BaseModel<SalesRankApi> {

    public CarRankService() {
        super(SalesRankApi.class);
    }

    /**
     * Both arguments are fixed literals.
     */
    public Observable<HttpResult<Months>> getSaleMonths() {
        return service.fetchSaleValidMonths("0", "2")
            .compose(SchedulerUtils.applySchedulers());
    }

    public Observable<HttpResult<CarsRank>> getCarsRank(int cityId, int carLevel, String month, int page, int length) {
        return service.fetchSerialSaleData(cityId, carLevel, month, page, length)
            .compose(SchedulerUtils.applySchedulers());
    }

    /**
     * Takes the top-level data member as text, maps it with Gson to CarsRank and returns its list.
     * A missing data key or malformed JSON throws inside the try, prints the stack trace and
     * yields null. An empty data string also yields null.
     */
    public static List<RankItem> parseRankItems(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String data = object.get("data").toString();
            if (!TextUtils.isEmpty(data)) {
                return new Gson().fromJson(data, CarsRank.class).list;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * The cache key is the URL followed by carType and month. For example, carType 3 and
     * "2024-06-01" give ".../GetSerialSaleDataList/32024-06-01". The other cache methods must
     * build the same key.
     */
    public String readCachedSaleData(int carType, String month) {
        return HttpCacheUtil.getCache(FastAutoEasyApplication.getInstance().getApplicationContext(),
            "http://carapi.autoapp.example/indexdata/GetSerialSaleDataList/" + carType + month);
    }

    /**
     * The cache counts as stale after 300000 ms, which is five minutes.
     */
    public boolean isCacheExpired(int carType, String month) {
        return HttpCacheUtil.isCacheExpired(FastAutoEasyApplication.getInstance().getApplicationContext(),
            "http://carapi.autoapp.example/indexdata/GetSerialSaleDataList/" + carType + month,
            300000L);
    }

    public void writeCachedSaleData(HttpResult<CarsRank> webData, int carType, String month) {
        // Stores the whole HttpResult, not just the list, under the same key that
        // readCachedSaleData uses.
        String json = new Gson().toJson(webData);
        HttpCacheUtil.putCache(FastAutoEasyApplication.getInstance().getApplicationContext(),
            "http://carapi.autoapp.example/indexdata/GetSerialSaleDataList/" + carType + month, json);
    }

    public void postRankCacheEvent() {
        RxBus.getDefault().post(new RankCacheEvent());
    }
}
