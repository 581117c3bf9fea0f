/*
 * Rewrites an outgoing OkHttp request into a POST whose body is a JSON object built with Gson from
 * "data", "level" and the request's own parameters. GET query parameters or POST form fields are
 * merged in after data and level, so a parameter with either name replaces them. For the service's
 * GET without a query, the body holds only "data", the payload JSON as a string, and "level", the
 * flush level.
 */
package com.drarono.analytics;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {
    /**
     * Only labels the body; the content actually written is Gson's JSON text.
     */
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    private final String data;
    private final int level;

    public ParamInterceptor(String data, int level) {
        this.data = data;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("data", data);
        parameterMap.put("level", level);

        String method = request.method();
        if ("GET".equals(method)) {
            HttpUrl url = request.url();
            Set<String> names = url.queryParameterNames();
            for (String key : names) {
                parameterMap.put(key, url.queryParameter(key));
            }

        } else if ("POST".equals(method)) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formRequestBody = (FormBody) requestBody;

                int count = formRequestBody.size();
                for (int i = 0; i < count; i++) {
                    parameterMap.put(formRequestBody.name(i), formRequestBody.value(i));
                }
            } else {
                // Any POST body other than a FormBody makes the call fail with this exception
                // instead of being sent.
                throw new RuntimeException("Cannot get the post parameter");
            }
        }

        RequestBody formBody = RequestBody.create(FORM_MEDIA_TYPE, new Gson().toJson(parameterMap));
        Request newRequest = request.newBuilder().post(formBody).build();

        return chain.proceed(newRequest);
    }
}
