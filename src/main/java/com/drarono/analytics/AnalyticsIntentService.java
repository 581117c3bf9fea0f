/*
 * Sends one batch of events per queued intent on the IntentService worker thread, which handles
 * intents one at a time. Events left from an earlier failed send are loaded, their file is
 * deleted, and they are put ahead of the new batch. The combined list becomes one JSON document
 * posted through OkHttp with ParamInterceptor. If the HTTP call fails, throws, or the reply lacks
 * status 1, the whole list is written back to a cache file named by the MD5 hex of the endpoint,
 * ready for the next intent.
 */
package com.drarono.analytics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.base.http.RetrofitClient;

public final class AnalyticsIntentService extends IntentService {

    private static final String EXTRA_DATA = "extra_data";

    private static final String EXTRA_LEVEL = "extra_level";

    private String cacheFilePath;

    public AnalyticsIntentService() {
        super("analytics-back-job-intent-service");
    }

    /**
     * The EventWrapper travels as a Serializable extra. Any exception while building or starting
     * the intent is printed, and that batch is neither sent nor cached.
     */
    public static void enqueue(Context context, EventWrapper data, int flushLevel) {
        try {
            Intent intent = new Intent(context, AnalyticsIntentService.class);
            intent.putExtra(AnalyticsIntentService.EXTRA_DATA, data);
            intent.putExtra(AnalyticsIntentService.EXTRA_LEVEL, flushLevel);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            cacheFilePath = getCacheDir().getAbsolutePath() + File.separator + "analytics_cache";

            String url = "http://log.app.example/statistics/EventAgent";
            EventWrapper data;
            int flushLevel;
            try {
                data = (EventWrapper) intent.getSerializableExtra(AnalyticsIntentService.EXTRA_DATA);
                // A missing level extra reads as 0.
                flushLevel = intent.getIntExtra(AnalyticsIntentService.EXTRA_LEVEL, 0);

                if (data == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            List<Event> list = loadDirtyEvents(cacheFilePath, url);
            if (!FileUtil.isEmpty(list)) {
                if (FileUtil.isEmpty(data.list)) {
                    data.list = new ArrayList<Event>();
                }
                // Index 0 puts the older cached events before the new batch, keeping the order in
                // which they were tracked.
                data.list.addAll(0, list);
            }

            String json = buildPayloadJson(data);
            // buildPayloadJson returns null after a JSONException, so such a batch is neither sent
            // nor cached.
            if (TextUtils.isEmpty(json)) {
                return;
            }

            try {
                Request request = new Request.Builder().url(url)
                        .build();

                // The request is a GET with no query parameters; ParamInterceptor rewrites it into
                // a POST carrying the JSON and the level.
                Response response = RetrofitClient.getOkHttpBuilder().build().newBuilder().addInterceptor(new ParamInterceptor(json, flushLevel)).build().newCall(request).execute();

                if (response != null
                        && response.isSuccessful()
                        && response.body() != null) {
                    // A successful HTTP status is not enough: the body must also pass
                    // isSuccessResponse, or the batch is cached for the next intent.
                    if (!isSuccessResponse(response.body().string())) {
                        saveDirtyEvents(cacheFilePath, data.list, url);
                    } else {
                        Logger.withTag("analytics_dirty_work").log("Send events success!");
                    }
                } else {
                    saveDirtyEvents(cacheFilePath, data.list, url);
                }
                if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Covers network errors and exceptions thrown by the interceptor; the whole list,
                // including events reloaded from the cache, is saved again.
                saveDirtyEvents(cacheFilePath, data.list, url);
            }
        }
    }

    /**
     * Writes the events as one JSON array, replacing earlier file content. A null or empty list
     * writes nothing.
     */
    private void saveDirtyEvents(String cacheFilePath, List<Event> list, String url) {
        if (FileUtil.isEmpty(list)) {
            return;
        }

        JSONArray jArray = eventsToJson(list);
        if (jArray != null) {
            FileUtil.writeFile(cacheFilePath, FileUtil.md5(url), jArray.toString());
            Logger.withTag("analytics_dirty_work").log("Send events failure!");
        }
    }

    // 读取上次发送失败缓存的事件，读取后删除缓存文件
    private List<Event> loadDirtyEvents(String cacheFilePath, String url) {
        String jsonString = FileUtil.readFile(cacheFilePath, FileUtil.md5(url));
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // The file is removed before parsing, so its events survive only by being saved again if
        // this send fails.
        FileUtil.deleteFile(cacheFilePath, FileUtil.md5(url));
        return parseEvents(jsonString);
    }

    /**
     * Returns true only for a JSON object whose status is 1; {"status":0}, a missing status or a
     * non-JSON body all give false.
     */
    private boolean isSuccessResponse(String msg) {
        boolean flag = true;
        try {
            JSONObject responseJson = new JSONObject(msg);
            if (!responseJson.has("status")
                    || responseJson.getInt("status") != 1) {
                flag = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * Android's JSONObject rejects NaN or infinite doubles, so a non-finite lou or lau throws here
     * and the method returns null. The "list" key is left out when the batch is empty.
     */
    private String buildPayloadJson(EventWrapper payload) {
        String jsonString = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dvid", payload.dvid);
            jsonObject.put("cha", payload.cha);
            jsonObject.put("av", payload.av);
            jsonObject.put("uid", payload.uid);
            jsonObject.put("fac", payload.fac);
            jsonObject.put("mdl", payload.mdl);
            jsonObject.put("os", payload.os);
            jsonObject.put("osv", payload.osv);
            jsonObject.put("cyid", payload.cyid);
            jsonObject.put("lou", payload.lou);
            jsonObject.put("lau", payload.lau);
            jsonObject.put("nt", payload.nt);
            jsonObject.put("no", payload.no);
            jsonObject.put("imei", payload.imei);


            JSONArray jArray = eventsToJson(payload.list);
            if (jArray != null) {
                jsonObject.put("list", jArray);
            }

            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }


    /**
     * Reverses eventToJson: "type" and "dt" fill the fields, and every other key becomes a param.
     * For example, {"type":"photos","dt":1000,"photoid":5} gives type photos, timestamp 1000 and
     * params {photoid=5}. Malformed JSON returns null.
     */
    private List<Event> parseEvents(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            List<Event> list = new ArrayList<>();
            JSONArray jArray = new JSONArray(jsonString);

            int length = jArray.length();
            for (int i = 0; i < length; ++i) {
                JSONObject json = jArray.getJSONObject(i);
                Iterator<String> itr = json.keys();
                Event event = new Event();
                event.params = new HashMap<>();
                while (itr.hasNext()) {
                    String key = itr.next();
                    if (TextUtils.equals(key, "type")) {
                        event.type = json.optString(key);
                    } else if (TextUtils.equals(key, "dt")) {
                        event.timestamp = json.optLong(key);
                    } else {
                        event.params.put(key, json.opt(key));
                    }
                }

                list.add(event);
            }

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for a null or empty list. Events that fail to convert are skipped, so the array
     * may be shorter than the list.
     */
    private JSONArray eventsToJson(List<Event> list) {
        JSONArray array = null;
        if (!FileUtil.isEmpty(list)) {
            array = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                JSONObject json = eventToJson(list.get(i));
                if (json != null) {
                    array.put(json);
                }
            }
        }

        return array;
    }

    /**
     * Params are written after type and dt, so a param named "type" or "dt" replaces them. Any
     * exception during conversion returns null.
     */
    private JSONObject eventToJson(Event event) {
        if (event == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("type", event.type);
            json.put("dt", event.timestamp);

            if (event.params != null) {
                for (Map.Entry<String, Object> entry : event.params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
