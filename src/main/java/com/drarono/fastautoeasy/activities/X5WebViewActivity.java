/*
 * Shows a web page in an X5WebView under a title bar whose back button closes the screen. Callers
 * start it through openActivity, which passes the address under the "Url" extra that initView
 * reads back. initView sets up the title bar and the web view's callbacks before calling loadUrl,
 * so the first page's title, progress and finish events reach those handlers. A loading layout
 * stays up until the page finishes or fails, while a separate progress bar tracks the load
 * percentage.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.X5WebView;

public class X5WebViewActivity extends BaseFragmentActivity {

    @BindView(R.id.x5_webview)
    X5WebView mX5Webview;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.loading_ll)
    LinearLayout mLoadingLl;
    @BindView(R.id.container_fl)
    FrameLayout mContainerFl;
    private String url;

    /**
     * The extra key here must match the one read in initView.
     */
    public static void openActivity(Context context, String url) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("Url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        disableWipe();
        url = getIntent().getStringExtra("Url");
        initTitleView();
        initWebView();
        // Loading starts before the loading layout is made visible; mLoadingLl is null-checked
        // here and in both WebViewClient callbacks.
        mX5Webview.loadUrl(url);
        if (mLoadingLl != null) {
            mLoadingLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5_webview;
    }

    private void initTitleView() {
        // 设置标题view的样式
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE15);
        // 设置返回按钮的样式
        mTitleView.setLeftTxtBtnText("返回").setLeftTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initWebView() {
        mX5Webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // The callback's string is only tested for emptiness; the text shown is read back
                // from the web view's getTitle.
                if (!TextUtils.isEmpty(s)) {
                    mTitleView.setCenterTitieText(webView.getTitle());
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The bar is made visible on each update and hidden at 100, so a later load shows
                // it again; updates 30, 80, 100 leave it visible at 80 and then gone.
                mLoadingProgress.setVisibility(View.VISIBLE);
                mLoadingProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    mLoadingProgress.setVisibility(View.GONE);
                }
            }
        });
        mX5Webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // An error hides the loading layout just as a finished page does, so a failed load
                // also clears it.
                super.onReceivedError(webView, i, s, s1);
                if (mLoadingLl != null) {
                    mLoadingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mLoadingLl != null) {
                    mLoadingLl.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base activity's own teardown runs.
        if (mX5Webview != null) {
            mX5Webview.destroy();
        }
        super.onDestroy();
    }
}
