package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient): progress and
 * title callbacks, fed by the stand-in WebView from the system WebView. Defaults do nothing.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
