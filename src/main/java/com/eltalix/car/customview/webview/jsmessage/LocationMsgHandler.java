/*
 * Answers a page's location request through a JsPromptResult, using the position that
 * LocationHelper last stored in its static field.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.helper.LocationHelper;

/**
 * 获取定位信息：返回最近一次的定位 {"lng": "...", "lat": "..."}，还没有定位时返回空字符串
 */

public class LocationMsgHandler {
    private Activity activity;

    public LocationMsgHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(JsPromptResult result) {
        try {
            String resultStr = "";
            if (LocationHelper.location != null) {
                // Builds the JSON by hand from the two doubles: a fix at 116.4, 39.9 gives {"lng":
                // "116.4", "lat": "39.9"}, with both numbers quoted as strings.
                resultStr = "{\"lng\": \"" + LocationHelper.location.getLongitude() + "\", \"lat\": \"" + LocationHelper.location.getLatitude() + "\"}";
            }
            LogUtil.d("location = " + resultStr);
            // The prompt is ended on both paths: confirm with the string, or cancel if anything
            // throws.
            result.confirm(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
        }
    }

}
