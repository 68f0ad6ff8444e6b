/*
 * Base screen that shows a page in a MyWebView, with a toolbar, a progress bar and a container for
 * full-screen video. onCreate calls init, which reads TITLE and URL through the overridable
 * handleIntent, builds the toolbar and web view, loads the URL with extra headers and warns when
 * offline. Subclasses change the source by overriding handleIntent, or the layout by overriding
 * init. Page callbacks update the title, the progress bar and an error view. The back key and the
 * up button share back(), which closes full-screen video first, then steps back in history, and
 * finishes the screen last.
 */
package com.eltalix.car.ui.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlaza.hylibrary.util.NetWorkUtil;
import com.eltalix.car.R;
import com.eltalix.car.customview.webview.BaseWebActivity;
import com.eltalix.car.customview.webview.MyWebView;
import com.eltalix.car.customview.webview.WebViewHelper;
import com.eltalix.car.helper.HeadersHelper;

public class WebViewActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * Package-visible and created in initWebView; it stays null if init ends early, which is why
     * the lifecycle methods check it.
     */
    MyWebView webView;
    protected View topBar;
    private TextView titleTextView;
    protected String title;
    protected String url;
    private RelativeLayout webContainer;
    protected LinearLayout rootLl;
    private ProgressBar progressBar;
    private WebViewHelper webViewHelper;
    /**
     * The white view showErrorView lays over the page; back() takes it off.
     */
    private View errorView;

    /**
     * From the SCROLL_BAR_ENABLE extra, default true; it must be set before initWebView applies it
     * to both scroll bars.
     */
    boolean scrollBarEnable;
    /**
     * Non-null only while a page's video is shown full screen; back() and onShowCustomView use it
     * as that flag.
     */
    protected View mWebCustomView;
    protected WebChromeClient.CustomViewCallback mCustomViewCallback;
    protected FrameLayout webVideoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout must be set before any view lookup. rootLl and webVideoContainer must be found
     * before a page can request full-screen video.
     */
    protected void init() {
        setContentView(R.layout.activity_webview);
        handleIntent();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        scrollBarEnable = getIntent().getBooleanExtra("SCROLL_BAR_ENABLE", true);
        initTopBar();
        initWebView();
        rootLl = findViewById(R.id.ll_root);
        webVideoContainer = findViewById(R.id.video_container);
        webView.loadUrl(url, HeadersHelper.getHeaderData(this));
        if (!NetWorkUtil.IsNetWorkEnable(WebViewActivity.this)) {
            showNetErrorDialog();
        }
    }

    protected void handleIntent(){
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
    }

    /**
     * The dialog is shown only when the screen is not already finishing; its OK button closes the
     * screen.
     */
    void showNetErrorDialog() {
        String message = getString(R.string.network_unavailable);
        if (!isFinishing()) {
            new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(message).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API 11, hence the version check.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    public MyWebView getWebView() {
        return webView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The web view is detached from its container before being destroyed; any exception
            // during teardown is only logged.
            if (webView != null) {
                if (webContainer != null) {
                    webContainer.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTopBar() {
        topBar = findViewById(R.id.common_top_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_nav_back);
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleTextView = findViewById(R.id.txt_main_title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    void initWebView() {
        webView = new MyWebView(this);
        // The web view is created in code rather than in the layout; index 0 places it beneath
        // views added to web_container later, such as the error view.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webViewHelper = new WebViewHelper(this, this);
        progressBar = findViewById(R.id.progress_bar);
        webContainer = findViewById(R.id.web_container);
        webContainer.addView(webView, 0);
        webViewHelper.initWebView(webView);
        // Both scroll bars follow the same flag.
        webView.setVerticalScrollBarEnabled(scrollBarEnable);
        webView.setHorizontalScrollBarEnabled(scrollBarEnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // A null title shows as empty text; whatever the page reports replaces the TITLE extra.
        if (title == null) title = "";
        this.title = title;
        titleTextView.setText(this.title);
    }

    @Override
    public void onWebViewReceivedError() {
        super.onWebViewReceivedError();
        showErrorView();
    }

    @SuppressLint("InflateParams")
    void showErrorView() {
        // A white blank view is laid over the page to fill web_container, once however many errors
        // come; back() removes it when it leaves the failed page.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.common_blank_view, null);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (errorView.getParent() == null) webContainer.addView(errorView);
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
        super.onWebViewProgressChanged(view, newProgress);
        if (progressBar != null) {
            // 100 hides the bar. Any lower value shows it and sets the progress, so 40 gives a
            // visible bar at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here so the default handling does not simply close the
            // screen; back() decides instead.
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void back() {
        // An open full-screen video is closed first, without leaving the page.
        if(mWebCustomView != null){
            onHideCustomView();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            webContainer.removeView(errorView);
            // Subclasses that hide the top bar get it back once the user has navigated within the
            // page.
            if (topBar.getVisibility() == View.GONE){
                topBar.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            back();
            // The up button gets the same handling as the back key.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideTitleBar() {
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is already showing is refused at once through its
        // own callback.
        if (mWebCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mWebCustomView = view;
        webVideoContainer.setVisibility(View.VISIBLE);
        webVideoContainer.addView(mWebCustomView);
        mCustomViewCallback = callback;
        // The normal layout is hidden so the video container fills the screen, and landscape is
        // forced; onConfigurationChanged then switches to full-screen window flags.
        rootLl.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        // rootLl is made visible even when no video is showing, before the null check returns.
        rootLl.setVisibility(View.VISIBLE);
        if (mWebCustomView == null)
            return;
        mWebCustomView.setVisibility(View.GONE);
        webVideoContainer.setVisibility(View.GONE);
        webVideoContainer.removeView(mWebCustomView);
        // The callback tells the web view that the custom view is gone; mWebCustomView is then
        // cleared so back() resumes normal navigation.
        mCustomViewCallback.onCustomViewHidden();
        mWebCustomView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape gives a full-screen window and portrait restores the status bar; each case
            // clears the opposite flag first so that both flags are never set together.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
