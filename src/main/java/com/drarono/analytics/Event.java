/*
 * One tracked event: a name, the System.currentTimeMillis value set when EventBuffer added it, and
 * its property map. It is Serializable so batches can travel in an Intent extra, which requires
 * every param value to be serializable too.
 */
package com.drarono.analytics;

import java.io.Serializable;
import java.util.Map;

final class Event implements Serializable {
    public String type;
    public long timestamp;
    public Map<String, Object> params;

    public Event() {
    }

    public Event(String type, long timestamp, Map<String, Object> params) {
        this.type = type;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public String toString() {
        return "Event{" +
                "type='" + type + '\'' +
                ", dt=" + timestamp +
                ", map=" + params +
                '}';
    }
}
