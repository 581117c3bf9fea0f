package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SearchCarModel;
import com.drarono.fastautoeasy.model.SearchHotCarModle;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface SearchApi {
    /**
     * Every argument is a String, including screen sizes and city id, so numbers must be formatted
     * before the call.
     */
    @f(a = "http://extapi.autoapp.example/autoapp/getsearchpagead")
    i<HttpResult<SearchHotCarModle>> fetchSearchPageAd(
            @t(a = "platform") String platform,
            @t(a = "deviceid") String deviceid,
            @t(a = "appver") String appver,
            @t(a = "dvtype") String dvtype,
            @t(a = "nettype") String nettype,
            @t(a = "osvs") String osvs,
            @t(a = "mac") String mac,
            @t(a = "cityid") String cityid,
            @t(a = "androidid") String androidid,
            @t(a = "manu") String manu,
            @t(a = "geo") String geo,
            @t(a = "model") String model,
            @t(a = "scrw") String scrw,
            @t(a = "scrh") String scrh);

    /**
     * Uses a fixed IP host and returns SearchCarModel with no wrapper. old_api uses the same
     * separate annotation as SearchCarApi.
     */
    @f(a = "http://203.0.113.10/autoappsug.php")
    i<SearchCarModel> fetchSearchSuggestions(
            @retrofit2.a.i(a = "old_api") boolean old_api,
            @t(a = "k") String query);
}
