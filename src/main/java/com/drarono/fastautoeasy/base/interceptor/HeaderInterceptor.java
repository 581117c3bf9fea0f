/*
 * Adds the app's identifying headers to every outgoing request and, for GET requests to a matching
 * app host, copies the apiver value into the query string too. The rewritten URL and headers go
 * into one new request passed down the chain.
 */
package com.drarono.fastautoeasy.base.interceptor;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.util.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final MediaType multipartFormData = MediaType.parse("multipart/form-data");


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();


        Map<String,String> headerMap = new HashMap<>();
        // This map only feeds the GET query parameters; the headers are set separately below.
        headerMap.put("apiver", "8.6");

        // Add query parameters to GET requests for the app host
        HttpUrl url = original.url();
        if("GET".equals(original.method()) && original.url().host().contains("app.example")){
            HttpUrl.Builder urlBuilder = original.url().newBuilder();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // addQueryParameter appends, so a URL already carrying apiver ends up with it
                // twice.
                urlBuilder.addQueryParameter(entry.getKey(),entry.getValue());
            }
            url = urlBuilder.build();
        }

        Request.Builder requestBuilder = original.newBuilder();
        String version = DeviceUtil.getInstance().getAppVersion();
        String deviceId = DeviceUtil.getInstance().getUniqueId();

        // header() replaces any existing value; if one call throws, the headers set before it stay
        // and the rest are skipped.
        try {
            requestBuilder.header("appver", version);
            requestBuilder.header("devid", deviceId);
            requestBuilder.header("User-Agent", "fastbitauto.application (Android; zh_CN)");
            requestBuilder.header("apiver", "8.6");
            requestBuilder.header("channelid", FastAutoEasyApplication.getInstance().getChannelId() );
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return chain.proceed(requestBuilder.url(url).build());
    }
}
