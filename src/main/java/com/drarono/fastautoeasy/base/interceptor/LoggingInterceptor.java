/*
 * Logs each request's method, URL, headers and body, then the response status, elapsed
 * milliseconds and body, and returns the response unchanged. Both bodies are decoded with the
 * charset from their content type, or UTF-8 when none is given.
 */
package com.drarono.fastautoeasy.base.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志拦截
 */
public class LoggingInterceptor implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        //请求日志拦截
        Request request = chain.request();

        RequestBody requestBody = request.body();

        String body = null;
        if (requestBody != null){
            Buffer requestBuffer = new Buffer();
            // Writing into a private buffer lets the body be read for logging; the chain writes it
            // again when sending.
            requestBody.writeTo(requestBuffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            body = requestBuffer.readString(charset);

        }

        Logger.i("发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s",
                request.method(), request.url(), request.headers(),body);

        //响应日志拦截
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        // The time spans only the rest of the chain and the network call, measured with nanoTime
        // and shown in milliseconds.
        long time = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        ResponseBody responseBody = response.body(); // 获取响应体
        String respBody = null;
        if (responseBody != null){
            BufferedSource source = responseBody.source();
            // Long.MAX_VALUE forces the full body into memory; reading a clone keeps it available
            // to the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // If the charset lookup throws, charset keeps its UTF-8 value.
            try {
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
            respBody =  buffer.clone().readString(charset);
        }


        Logger.i("收到响应 %s%s %ss\n请求url：%s\n请求body：%s\n响应body：%s",
                response.code(),response.message(),time, response.request().url(),body,respBody);

        return response;
    }
}
