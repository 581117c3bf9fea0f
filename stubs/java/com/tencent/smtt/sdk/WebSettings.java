package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk.WebSettings): passes the settings
 * used here on to the system WebView's android.webkit.WebSettings.
 */
public class WebSettings {

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }
}
