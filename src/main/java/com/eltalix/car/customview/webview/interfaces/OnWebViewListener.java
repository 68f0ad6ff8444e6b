/*
 * Callbacks through which a web view reports page events to its host: load finished, load error,
 * received page title, loading progress, and entering or leaving a full-screen custom view.
 */
package com.eltalix.car.customview.webview.interfaces;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页视图操作接口
 */

public interface OnWebViewListener {

    void onPageFinish();

    void onWebViewReceivedError();

    void onReceivedTitle(String title);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    void onHideCustomView();

    void onWebViewProgressChanged(WebView view, int newProgress);

}
