/*
 * Sends analytics events through the Umeng MobclickAgent library. Every call passes
 * FastAutoEasyApplication.getInstance() as the context, so callers never supply one. All methods
 * have package access, so only classes in the events package can call them.
 */
package com.drarono.fastautoeasy.events;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.drarono.fastautoeasy.FastAutoEasyApplication;

import java.util.HashMap;
import java.util.Map;

public class UmEventUtil {

    static void onEvent(String id) {
        MobclickAgent.onEvent(FastAutoEasyApplication.getInstance(), id);
    }

    static void onEvent(String id, Map<String, String> params) {

        // A null map is replaced with an empty one, so MobclickAgent always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        MobclickAgent.onEvent(FastAutoEasyApplication.getInstance(), id, params);
    }

    /**
     * 增加事件统计并增加事件发生的次数
     *
     * @param eventId
     * @param value   自定义统计值
     */
    static void onEventValue(String eventId, int value) {
        // Delegates with a null map, which the three-argument overload turns into an empty one.
        onEventValue(eventId, null, value);
    }

    static void onEventValue(String eventId, Map<String, String> params, int value) {
        if (params == null) {
            params = new HashMap<>();
        }
        Context context = FastAutoEasyApplication.getInstance();
        // On API 23 (M) and above, the value goes through onEventValue. Below that, it is written
        // into the map under "__ct__" and sent with plain onEvent; value 3, for example, becomes
        // "__ct__" = "3". That put changes the caller's own map when a non-null one was passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MobclickAgent.onEventValue(context, eventId, params, value);
        } else {
            params.put("__ct__", String.valueOf(value));
            MobclickAgent.onEvent(context, eventId, params);
        }
    }

}
