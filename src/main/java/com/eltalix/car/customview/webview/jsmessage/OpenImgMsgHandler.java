/*
 * Opens the zoomable image viewer from JSON sent by a page: either one URL, or a list plus the URL
 * to show first. Both methods pass the URLs as an ArrayList extra named "pic_array"; the list
 * version also passes the start position as "pic_cur". Each method ends by cancelling the prompt,
 * so the page gets no value back.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.eltalix.car.ui.display.ZoomImageShowActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开图片预览
 */

public class OpenImgMsgHandler {

    /**
     * Expects data like {"imgUrl": "..."}; the single URL is sent as a one-element list so the
     * viewer takes the same extra as the list case.
     */
    public static void openSingle(Activity context, String data, JsPromptResult result) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String imgUrl = jsonObject.getString("imgUrl");
            ArrayList<String> imgUrlArr = new ArrayList<>();
            imgUrlArr.add(imgUrl);
            Intent intent = new Intent(context, ZoomImageShowActivity.class);
            intent.putExtra("pic_array", imgUrlArr);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSON parse failure too, so the prompt is cancelled whether or not the
        // viewer opened.
        result.cancel();
    }

    /**
     * Expects data with "currImgUrl" and a "data" array of URLs; empty entries are dropped before
     * the start index is worked out.
     */
    public static void openMulti(Activity context, String data, JsPromptResult result) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String currImgUrl = jsonObject.getString("currImgUrl");
            JSONArray imgUrlArr = jsonObject.getJSONArray("data");
            ArrayList<String> imgAddressArr = new ArrayList<>();
            int currentIndex = 0;
            for (int i = 0; i < imgUrlArr.length(); i++) {
                try {
                    String imgUrl = imgUrlArr.getString(i);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgAddressArr.add(imgUrl);
                        // Example: data ["a", "", "b"] with currImgUrl "b" gives list [a, b] and
                        // index 1; if the URL appears twice the later position wins, and if it is
                        // absent the index stays 0.
                        if (imgUrl.equals(currImgUrl)) {
                            // 以过滤空地址后的列表为准
                            currentIndex = imgAddressArr.size() - 1;
                        }
                    }
                } catch (Exception e) {
                    // A bad element is skipped without stopping the rest of the array.
                    e.printStackTrace();
                }
            }
            // When every entry was empty, no viewer is started.
            if (imgAddressArr.size() > 0) {
                Intent intent = new Intent(context, ZoomImageShowActivity.class);
                intent.putExtra("pic_array", imgAddressArr);
                intent.putExtra("pic_cur", currentIndex);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
    }

}
