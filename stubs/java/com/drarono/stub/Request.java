package com.drarono.stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's servers: one request to the stand-in data server, with its query
 * parameters looked up by name regardless of case (the app spells serialid/serialId both ways).
 */
final class Request {
    final String host;
    /** Path with repeated slashes collapsed and no trailing slash, as sent (case kept). */
    final String path;
    final String body;
    private final Map<String, String> params = new HashMap<>();

    Request(String host, String path, String rawQuery, String body) {
        this.host = host;
        this.path = path;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                String key = name.toLowerCase(Locale.US);
                if (!params.containsKey(key)) {
                    params.put(key, value);
                }
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The parameter's value, or "" when absent. */
    String param(String name) {
        String v = params.get(name.toLowerCase(Locale.US));
        return v == null ? "" : v.trim();
    }

    /** The parameter as an int, or def when absent or not a number. */
    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean boolParam(String name) {
        String v = param(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
