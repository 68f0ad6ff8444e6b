/*
 * Carries out a page's window requests on the hosting activity: finish it, show or dismiss the
 * common progress dialog, or hide the title bar. A request is skipped when the activity is not of
 * the type that supports it, and exceptions from the dialog and title-bar actions are printed and
 * swallowed. Each method ends by cancelling the prompt.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.eltalix.car.ui.web.WebViewActivity;

/**
 * 浏览器窗口相关
 */

public class WindowMsgHandler {

    public static void closeWindow(Activity activity, String data, JsPromptResult result) {
        // Null activity means nothing to finish, but the prompt is still cancelled.
        if (activity != null) {
            activity.finish();
        }
        result.cancel();
    }

    public static void showLoadingDialog(Activity activity, JsPromptResult result) {
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).showCommonProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

    public static void dismissLoadingDialog(Activity activity, JsPromptResult result) {
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).dismissCommonProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

    public static void hideTitleBar(Activity activity, JsPromptResult result) {
        // Only a WebViewActivity host is asked to hide its title bar; any other activity is left
        // unchanged.
        if (activity instanceof WebViewActivity) {
            try {
                ((WebViewActivity) activity).hideTitleBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

}
