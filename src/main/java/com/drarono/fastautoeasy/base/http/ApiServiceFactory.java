/*
 * Creates Retrofit proxies for API interfaces, setting the fixed base URL on the shared builder at
 * each call.
 */
package com.drarono.fastautoeasy.base.http;

public class ApiServiceFactory {

    public static <T> T createService(Class<T> clazz) {
        return RetrofitClient.getRetrofitBuilder()
            .baseUrl("http://api.autoapp.example/")
            .build()
            .create(clazz);
    }
}
