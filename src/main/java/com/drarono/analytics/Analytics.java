/*
 * Static entry point that turns calls into named events with property maps and hands them to one
 * shared EventBuffer, which batches them for sending. init must run before any tracking. Until
 * then the buffer's flush size is 0, so each event is flushed at once and dropped, because no
 * context is set.
 */
package com.drarono.analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Analytics {
    private static final EventBuffer buffer = new EventBuffer();

    public static void init(AnalyticsConfig config) {
        buffer.init(config);
    }

    public static void track(String event, Map<String, Object> properties) {
        buffer.add(event, properties);
    }

    public static void trackPhotos(int photoid, int tabid) {
        Map<String, Object> map = new HashMap<>();
        map.put("photoid", photoid);
        map.put("tabid", tabid);
        track("photos", map);
    }

    private static void trackUserAction(Map<String, Object> properties) {
        track("useractions", properties);
    }

    /**
     * @param extras 自定义写入的日志属性, 结构为键值对(String,Object)
     */
    public static void trackAction(int bn, int acty, Map<String, Object> extras) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("acty", acty);
        properties.put("bn", bn);

        // Extra keys get a "dk_" prefix so they never replace acty or bn. For example, extras
        // {page=3} yields {acty, bn, dk_page=3}.
        if (extras != null && !extras.isEmpty()) {
            Iterator<Map.Entry<String, Object>> itr = extras.entrySet().iterator();

            while (itr.hasNext()) {
                Map.Entry<String, Object> entry = itr.next();
                properties.put("dk_" + entry.getKey(), entry.getValue());
            }
        }

        trackUserAction(properties);
    }
}
