/*
 * Finds the five views of the web page screen by id inside the given root and stores them in an
 * X5WebViewActivity's fields; a missing id or a view of the wrong type makes the constructor
 * throw. unbind nulls those fields and the target, so a second unbind fails with an
 * IllegalStateException instead of running again.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.X5WebView;

public class X5WebViewActivity_ViewBinding<T extends X5WebViewActivity> implements Unbinder {
  protected T target;

  public X5WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mX5Webview = Utils.findRequiredViewAsType(source, R.id.x5_webview, "field 'mX5Webview'", X5WebView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'mContainerFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first call after construction gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mX5Webview = null;
    target.mTitleView = null;
    target.mLoadingProgress = null;
    target.mLoadingLl = null;
    target.mContainerFl = null;

    this.target = null;
  }
}
