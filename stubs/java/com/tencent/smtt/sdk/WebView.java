/*
 * This stub always wraps the system android.webkit.WebView and never loads the X5 core. Its client
 * setters forward only the page-finished, error, progress and title callbacks, while the X5
 * clients receive many more.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk.WebView): like the real one a
 * FrameLayout around a browser view, here always the system android.webkit.WebView. The X5
 * clients are fed from the system view's callbacks.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView mSystemView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSystemView = new android.webkit.WebView(context);
        addView(mSystemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mSystemView.getSettings());
    }

    public void loadUrl(String url) {
        mSystemView.loadUrl(url);
    }

    public String getTitle() {
        return mSystemView.getTitle();
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void destroy() {
        removeView(mSystemView);
        mSystemView.destroy();
    }

    public void setWebViewClient(final WebViewClient client) {
        mSystemView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        mSystemView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }
}
