/*
 * Collects events under a lock until their count reaches the configured size. It then refreshes
 * the shared payload with current provider values, copies the events into it and hands it to
 * AnalyticsIntentService. The same payload object is reused for every flush.
 */
package com.drarono.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EventBuffer {
    private List<Event> events = new ArrayList<>();
    private EventWrapper payload = new EventWrapper();
    private AnalyticsConfig.DataProvider provider;
    private int flushSize;
    private Context context;

    synchronized void init(AnalyticsConfig config) {
        // Keeps the application context rather than the context passed in.
        this.context = config.getContext().getApplicationContext();
        this.provider = config.immediateData;
        this.flushSize = config.getSendEventSize();
        config.copyTo(payload);
    }

    synchronized void add(String type, Map<String, Object> map) {
        long nanoTime = System.nanoTime();
        Event event = new Event(type, System.currentTimeMillis(), map);
        events.add(event);

        if (events.size() >= flushSize) {
            flushEvents(events, false);
            // flushEvents copied the events into a new list, so clearing here does not empty the
            // payload.
            events.clear();
        }

        FileUtil.logEventTiming(nanoTime, event);
    }

    private void flushEvents(List<Event> list, boolean level) {
        if (provider != null) {
            payload.uid = provider.getUid();
            payload.cyid = provider.getCyid();
            payload.lou = provider.getLou();
            payload.lau = provider.getLau();
            payload.nt = provider.getNt();
            payload.no = provider.getNo();
        }

        // Provider values are refreshed even when no events are sent.
        if (FileUtil.isEmpty(list)) {
            return;
        }

        payload.list = new ArrayList<>(list);
        if (context != null) {
            // add always passes false, so level 0 is sent.
            AnalyticsIntentService.enqueue(context, payload, level ? (1) : 0);
        }
    }
}
