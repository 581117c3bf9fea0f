package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Start-up work put off until first needed. The album screen calls it because its VR tab opens
 * web pages: loading the web engine once here makes the first page open faster. Runs only once.
 */
public class AppStartupHelper {

    private static boolean started;

    public static synchronized void start(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        try {
            // The first CookieManager call loads the WebView engine.
            CookieManager.getInstance();
        } catch (RuntimeException e) {
            // No WebView on this device; the pages load it themselves.
        }
    }
}
