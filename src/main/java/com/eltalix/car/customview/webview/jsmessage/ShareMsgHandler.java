/*
 * Handles a page's share request. The prompt is cancelled at once; then, if the data parses as
 * JSON with a non-empty url, a share dialog opens with its title, desc and url. If the data does
 * not parse, the web view is asked to share its own page info instead.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zenlaza.hylibrary.util.JSONUtils;
import com.eltalix.car.customview.webview.WebJSFunctionHelper;
import com.eltalix.car.wxapi.WXShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */

public class ShareMsgHandler {

    public static void handle(Activity activity, WebView webView, String data, JsPromptResult result) {
        // Cancelled before any work, so the page's prompt returns straight away even when activity
        // is null and nothing else happens.
        result.cancel();
        if (activity != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String title = JSONUtils.getString(jsonObject, "title");
                String desc = JSONUtils.getString(jsonObject, "desc");
                String img = JSONUtils.getString(jsonObject, "image");
                String url = JSONUtils.getString(jsonObject, "url");
                // Parsed JSON without a url does nothing at all.
                if (!TextUtils.isEmpty(url)) {
                    WXShareHelper.showShareDialog(activity, title, desc, url);
                }
            } else {
                WebJSFunctionHelper.shareHtmlInfo(webView);
            }
        }
    }

}
