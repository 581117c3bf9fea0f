/*
 * Retrofit interface for search. One call sends device and network details to fetch the search
 * page ad content, and the other fetches keyword suggestions from a fixed IP host.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.SearchCarModel;
import com.drarono.fastautoeasy.model.SearchHotCarModle;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * All fourteen values are Strings, and any left null are dropped from the URL, so callers may
     * send only the details they have.
     */
    @GET(value = "http://extapi.autoapp.example/autoapp/getsearchpagead")
    Observable<HttpResult<SearchHotCarModle>> fetchSearchPageAd(
            @Query(value = "platform") String platform,
            @Query(value = "deviceid") String deviceid,
            @Query(value = "appver") String appver,
            @Query(value = "dvtype") String dvtype,
            @Query(value = "nettype") String nettype,
            @Query(value = "osvs") String osvs,
            @Query(value = "mac") String mac,
            @Query(value = "cityid") String cityid,
            @Query(value = "androidid") String androidid,
            @Query(value = "manu") String manu,
            @Query(value = "geo") String geo,
            @Query(value = "model") String model,
            @Query(value = "scrw") String scrw,
            @Query(value = "scrh") String scrh);

    /**
     * The body maps straight to SearchCarModel without the HttpResult wrapper. old_api goes out as
     * a request header holding true or false, not as a query.
     */
    @GET(value = "http://203.0.113.10/autoappsug.php")
    Observable<SearchCarModel> fetchSearchSuggestions(
            @retrofit2.http.Header(value = "old_api") boolean old_api,
            @Query(value = "k") String query);
}
