package com.drarono.fastautoeasy.base.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarono.easy.base.EasyConfig;
import com.drarono.easy.network.converter.ResultConverterFactory;
import com.drarono.fastautoeasy.base.interceptor.ApiErrorInterceptor;
import com.drarono.fastautoeasy.base.interceptor.HeaderInterceptor;
import com.drarono.fastautoeasy.base.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

/**
 * Retrofit HTTP client utility for creating API services.
 * Configures OkHttp with the app's interceptors and timeouts.
 * Adds an extra interceptor when the debug flag is set.
 */
public class RetrofitClient {
    private static volatile x.a okHttpBuilder;
    private static m.a retrofitBuilder;

    static {
        // Interceptors run in the order added: header, then API error, then logging in debug
        // builds. Stetho goes in through a different builder call.
        okHttpBuilder = new x.a()
            .b(new StethoInterceptor())
            .a(new HeaderInterceptor())
            .a(new ApiErrorInterceptor())
            .a(30L, TimeUnit.SECONDS)
            .b(30L, TimeUnit.SECONDS)
            .d(10L, TimeUnit.SECONDS)
            .c(30L, TimeUnit.SECONDS);

        // The logging interceptor is added only when EasyConfig.DEBUG is set.
        if (EasyConfig.DEBUG) {
            okHttpBuilder.a(new LoggingInterceptor());
        }

        retrofitBuilder = new m.a()
            .a(ResultConverterFactory.create())
            .a(g.a())
            .a(okHttpBuilder.a());
    }

    /**
     * Always returns the same shared builder, so anything a caller sets on it stays for every
     * later caller.
     */
    public static m.a getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public static x.a getOkHttpBuilder() {
        return okHttpBuilder;
    }
}
