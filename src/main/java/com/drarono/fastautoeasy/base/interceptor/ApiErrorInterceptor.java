/*
 * Checks each successful response body for an API-level error before callers see it. Unless the
 * request carries an old_api header that parses as true, a 2xx body is buffered and parsed into
 * HttpResult; when that reports failure, the call is logged and a CApiException is thrown. Network
 * IOExceptions are rewrapped as CIOException, which must be unchecked since intercept declares no
 * throws.
 */
package com.drarono.fastautoeasy.base.interceptor;

import android.text.TextUtils;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.exception.CApiException;
import com.drarono.easy.exception.CIOException;
import com.drarono.easy.util.JsonUtil;
import com.drarono.easy.log.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Api接口数据错误拦截器
 */

public class ApiErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        String oldApi = request.header("old_api");
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            throw new CIOException(e);
        }
        // parseBoolean ignores case, so "TRUE" skips the check while "yes" or "1" does not.
        if ((TextUtils.isEmpty(oldApi) || !Boolean.parseBoolean(oldApi)) && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            try {
                // Requesting Long.MAX_VALUE loads the whole body into the source's buffer.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                throw new CIOException(e);
            }
            Buffer buffer = source.buffer();

            Charset UTF8 = Charset.forName("utf-8");
            MediaType contentType = responseBody.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // Reading from a clone leaves the buffer intact, so the returned response body can
            // still be read downstream.
            String bodyString = buffer.clone().readString(charset);

            HttpResult httpResult = (HttpResult) JsonUtil.fromJson(bodyString, HttpResult.class);
            if (request == null || !httpResult.isSuccess()) {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append(request.method())
                        .append(" --> ")
                        .append(request.url().toString())
                        .append("\n")
                        .append(bodyString);

                Logger.e(stringBuilder.toString());
                throw new CApiException(httpResult.status, httpResult.message, bodyString);
            }
        }

        return response;
    }

}
