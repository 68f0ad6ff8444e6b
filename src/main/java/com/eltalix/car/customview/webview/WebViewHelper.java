/*
 * Configures a MyWebView for this app and routes its events. It applies settings, download
 * handling, a JavaScript interface named mobile, a chrome client and a page client. Progress,
 * errors, page finish, titles and fullscreen custom views are forwarded to the OnWebViewListener
 * given at construction. JS alerts and confirms become native dialogs, and prompt() calls whose
 * message contains NJCW are handled as native requests through WebJSMessageHelper.
 */
package com.eltalix.car.customview.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.customview.webview.interfaces.OnWebViewListener;

import java.net.URL;
import java.net.URLDecoder;

public class WebViewHelper {
    private Activity context;
    private OnWebViewListener onWebViewListener;

    public WebViewHelper(Activity context, OnWebViewListener onWebViewListener) {
        this.context = context;
        this.onWebViewListener = onWebViewListener;
    }

    public void initWebView(final MyWebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // Keeps the default user agent and appends the app name and version; a default string X
        // with name N and version 2.1 becomes "X N/2.1".
        webSettings.setUserAgentString(userAgent+" "+ MyApplication.APP_NAME+"/"+ Utils.getVersionName(context));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A NoSuchMethodError is swallowed, so a WebView lacking this method keeps its
                // default mixed-content behaviour.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (NoSuchMethodError e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Access from file URLs is switched off, and plain file access just below as well;
            // these two calls sit behind an API 16 check.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Below KitKat, images are held back during load and switched on in onPageFinished; newer
        // releases load them at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app handles the URL; if none does, the
                // exception is printed and nothing is downloaded.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new MyWebClient());
        // Exposes WebJSInterface to page scripts as window.mobile, the object that the share and
        // favourite scripts in WebJSFunctionHelper call.
        webView.addJavascriptInterface(new WebJSInterface(context, webView), "mobile");
        initChromeClient(webView);
    }

    private void initChromeClient(MyWebView webView) {
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * File chooser for older WebViews, called by name rather than as an override. Only inside
         * a BaseWebActivity does it store the callback in that activity's mUploadMessage and start
         * a chooser for any openable file with REQUEST_CODE_FOR_FILECHOOSER; otherwise nothing
         * opens.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (context instanceof BaseWebActivity) {
                ((BaseWebActivity) context).mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                context.startActivityForResult(Intent.createChooser(i, "File Browser"), RequestCodes.REQUEST_CODE_FOR_FILECHOOSER);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Adapts the array callback to the single-Uri path: a picked Uri becomes a one-element
            // array, and null passes through as null.
            openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            });
            // Returns false outside a BaseWebActivity, telling the WebView that no chooser was
            // opened.
            return context instanceof BaseWebActivity;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The listener is called here and in MyWebClient without a null check, so page loading
            // needs a non-null listener.
            onWebViewListener.onWebViewProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            if (onWebViewListener != null) {
                onWebViewListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (onWebViewListener != null) {
                onWebViewListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (onWebViewListener != null) {
                onWebViewListener.onHideCustomView();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true makes the page's alert wait on this dialog; OK confirms, and
            // dismissing it cancels the result so the script is not left blocked.
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            }).show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Same as the alert dialog plus a Cancel button; both Cancel and dismissal call
            // cancel, so the script's confirm() gets false.
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            }).show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtil.d("OnJsPrompt message = " + message);
            // prompt() serves as a native call channel: matching messages are dispatched, any
            // exception from a handler cancels the result, and true is returned either way so the
            // WebView shows no prompt dialog.
            if (message.contains("NJCW")) {
                try {
                    WebJSMessageHelper.handlerJSMessage(context, message, defaultValue, view, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.cancel();
                }
                return true;
            } else
                return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    public class MyWebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onWebViewListener.onWebViewReceivedError();
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebViewListener.onPageFinish();
            // Turns image loading back on for pages where initWebView held it back below KitKat,
            // once the page has finished.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            //当前页面的标题栏显示
            try {
                String title = view.getTitle();
                URL pageUrl = new URL(url);
                // 这里需要使用Decoder解码, decode 编码
                String urlTitle = URLDecoder.decode(pageUrl.getHost() + pageUrl.getFile());
                if (!TextUtils.isEmpty(pageUrl.getRef()))
                    urlTitle += "#" + pageUrl.getRef();

                // Only a non-empty title that differs from that URL text reaches the listener; a
                // malformed url throws inside the try, and then no title is sent.
                if (!TextUtils.isEmpty(title) && !title.equals(urlTitle)) {
                    onWebViewListener.onReceivedTitle(title);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            //跳转到电话、或其他地址
            if (url.startsWith("tel:") || url.startsWith("etel:") || url.startsWith("wtai:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                ret = true;
            }
            if (!ret) {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
    }
}
