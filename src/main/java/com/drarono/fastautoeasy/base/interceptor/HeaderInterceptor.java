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
    private static final MediaType multipartFormData = MediaType.a("multipart/form-data");


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.a();


        Map<String,String> headerMap = new HashMap<>();
        // Every entry in this map also becomes a query parameter in the GET branch below, so
        // anything added here goes into the URL too.
        headerMap.put("apiver", "8.6");

        // Add query parameters to GET requests for the app host
        HttpUrl url = original.a();
        if("GET".equals(original.b()) && original.a().f().contains("app.example")){
            HttpUrl.Builder urlBuilder = original.a().p();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                urlBuilder.a(entry.getKey(),entry.getValue());
            }
            url = urlBuilder.c();
        }

        Request.Builder requestBuilder = original.e();
        String version = DeviceUtil.getInstance().getAppVersion();
        String deviceId = DeviceUtil.getInstance().getUniqueId();

        // If setting any header fails, the error is printed and ignored, and the request still
        // goes out with the headers set before the failure.
        try {
            requestBuilder.a("appver", version);
            requestBuilder.a("devid", deviceId);
            requestBuilder.a("User-Agent", "fastbitauto.application (Android; zh_CN)");
            requestBuilder.a("apiver", "8.6");
            requestBuilder.a("channelid", FastAutoEasyApplication.getInstance().getChannelId() );
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // url is either the original or the rebuilt one, so the builder always carries the final
        // URL.
        return chain.proceed(requestBuilder.url(url).a());
    }
}
