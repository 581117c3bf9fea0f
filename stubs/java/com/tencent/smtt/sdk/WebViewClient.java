package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk.WebViewClient): page load
 * callbacks, fed by the stand-in WebView from the system WebView. Defaults do nothing.
 */
public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
