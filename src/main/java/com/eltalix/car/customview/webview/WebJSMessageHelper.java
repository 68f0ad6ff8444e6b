/*
 * Routes a named request from page JavaScript to the native handler for that name. Each handler
 * receives the activity, the prompt's data and the JsPromptResult that answers the page.
 * WebViewHelper calls this from onJsPrompt only for messages containing NJCW; there the prompt
 * text is the message name and the prompt's default value is the data.
 */
package com.eltalix.car.customview.webview;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.customview.webview.jsmessage.GetNetInfoMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.GetUserInfoMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.LocationMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.OpenImgMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.OpenPageMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.ShareMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.WindowMsgHandler;

public class WebJSMessageHelper {
    public final static String TAG = "JS_MSG";

    public static void handlerJSMessage(Activity activity, String message, String data, WebView webView, JsPromptResult result) {
        LogUtil.d(TAG, "message = " + message + ";  webData = "+data);
        // Matching is exact and case-sensitive, so a name that merely contains NJCW falls to the
        // default branch.
        switch (message) {
            case "NJCW_GET_USER_INFO":
                GetUserInfoMsgHandler.handle(activity, result);
                break;
            case "NJCW_OPEN_PAGE":
                OpenPageMsgHandler.handle(activity, data, result);
                break;
            case "NJCW_LOCATION":
                // The location handler is the one case built as a new instance per request around
                // the activity; the others are static calls.
                new LocationMsgHandler(activity).handle(result);
                break;
            case "NJCW_OPEN_IMAGE":
                OpenImgMsgHandler.openSingle(activity, data, result);
                break;
            case "NJCW_OPEN_IMAGE_LIST":
                OpenImgMsgHandler.openMulti(activity,data,result);
                break;
            case "NJCW_NET_STATE":
                GetNetInfoMsgHandler.handle(activity,result);
                break;
            case "NJCW_CLOSE_WINDOW":
                WindowMsgHandler.closeWindow(activity, data,result);
                break;
            case "NJCW_OPEN_LOADING":
                WindowMsgHandler.showLoadingDialog(activity,result);
                break;
            case "NJCW_CLOSE_LOADING":
                WindowMsgHandler.dismissLoadingDialog(activity,result);
                break;
            case "NJCW_HIDE_TITLE_BAR":
                WindowMsgHandler.hideTitleBar(activity,result);
                break;
            case "NJCW_SHARE":
                ShareMsgHandler.handle(activity,webView,data,result);
                break;
            default:
                // Unknown names cancel the result, so the page's prompt call returns instead of
                // waiting for an answer.
                result.cancel();
        }
    }
}
