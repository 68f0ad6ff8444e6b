/*
 * Parses a page's navigation request as JSON and hands it to the page-opening helper; malformed
 * JSON shows a failure toast instead, and in either case the prompt is then cancelled.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.zenlaza.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.customview.webview.WebOpenPageHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转页面
 */

public class OpenPageMsgHandler {

    public static void handle(Activity activity, String data, JsPromptResult result) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            WebOpenPageHelper.openPage(activity, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.handle_data_failed);
        }
        result.cancel();
    }

}
