package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.AppConfig;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface AppConfigApi {
    /**
     * appId is an int, but keys is passed as a single String.
     */
    @f(a = "http://api.autoapp.example/autoapp/getappcfg")
    i<HttpResult<AppConfig>> fetchAppConfig(@t(a = "appid") int appId, @t(a = "keys") String keys);
}
