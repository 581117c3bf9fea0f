package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for Stetho's StethoInterceptor (com.facebook.stetho.okhttp3): the real one shows the
 * traffic in a desktop browser's developer tools; this one passes every request on unchanged.
 */
public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
