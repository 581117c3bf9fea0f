/*
 * Declares one Retrofit GET call that loads app configuration, wrapped in HttpResult, as an RxJava
 * Observable.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.AppConfig;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppConfigApi {
    /**
     * An absolute URL here overrides any Retrofit base URL.
     */
    @GET(value = "http://api.autoapp.example/autoapp/getappcfg")
    Observable<HttpResult<AppConfig>> fetchAppConfig(@Query(value = "appid") int appId, @Query(value = "keys") String keys);
}
