/*
 * Holds one process-wide OkHttp builder and one Retrofit builder, both set up once in the static
 * initializer when the class loads. Retrofit gets a client built from that builder, a result
 * converter and an RxJava 2 call adapter. The service factories reuse this Retrofit builder for
 * every API.
 */
package com.drarono.fastautoeasy.base.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarono.easy.base.EasyConfig;
import com.drarono.easy.network.converter.ResultConverterFactory;
import com.drarono.fastautoeasy.base.interceptor.ApiErrorInterceptor;
import com.drarono.fastautoeasy.base.interceptor.HeaderInterceptor;
import com.drarono.fastautoeasy.base.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

/**
 * Retrofit HTTP client utility for creating API services.
 * Configures OkHttp with the app's interceptors and timeouts.
 * Adds an extra interceptor when the debug flag is set.
 */
public class RetrofitClient {
    private static volatile OkHttpClient.Builder okHttpBuilder;
    private static Retrofit.Builder retrofitBuilder;

    static {
        // Application interceptors run in the order added, so headers come before error handling.
        // Stetho is a network interceptor and sees each request as sent.
        okHttpBuilder = new OkHttpClient.Builder()
            .addNetworkInterceptor(new StethoInterceptor())
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new ApiErrorInterceptor())
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .pingInterval(10L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS);

        if (EasyConfig.DEBUG) {
            okHttpBuilder.addInterceptor(new LoggingInterceptor());
        }

        // The client is built here once, so interceptors added later through getOkHttpBuilder do
        // not reach services made from this Retrofit builder.
        retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(ResultConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpBuilder.build());
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public static OkHttpClient.Builder getOkHttpBuilder() {
        return okHttpBuilder;
    }
}
