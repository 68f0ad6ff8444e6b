package com.eltalix.car.customview.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenlaza.hylibrary.util.JSONUtils;
import com.eltalix.car.wxapi.WXShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "window.mobile": WebJSFunctionHelper.shareHtmlInfo hands the page's info back here
 * (title, image, content), which is shared with the page's own address.
 */
public class WebJSInterface {
    private Activity activity;
    private WebView webView;

    public WebJSInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void onShareHtml(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String title = JSONUtils.getString(jsonObject, "title");
            final String content = JSONUtils.getString(jsonObject, "content");
            // called on the web view's own thread: the dialog and the address belong to the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXShareHelper.showShareDialog(activity, title, content, webView.getUrl());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
