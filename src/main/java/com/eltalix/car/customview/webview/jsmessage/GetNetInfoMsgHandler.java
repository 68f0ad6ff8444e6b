/*
 * Answers a page's prompt request with the current network type, wrapped as a one-field JSON
 * string of the form {"netInfo": "<type>"}; the result is logged before it is confirmed.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.NetWorkUtil;

/**
 * 获取网络状况
 */

public class GetNetInfoMsgHandler {

    public static void handle(Activity activity, JsPromptResult result) {
        try {
            String networkType = NetWorkUtil.getCurrentNetworkType();
            String resultStr = "{\"netInfo\": \"" + networkType + "\"}";
            LogUtil.d("networkType = " + resultStr);
            result.confirm(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the prompt is cancelled, so the page's prompt call gets no value
            // instead of a JSON string.
            result.cancel();
        }
    }

}
