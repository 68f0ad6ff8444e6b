/*
 * Opens native screens from a JSON request of the form pageName plus data: plain web pages, news
 * or video details, or car series details. openPage reads the fields and picks the target. The go
 * methods build the intent, passing URL and TITLE extras and, for detail pages, ID and TYPE as
 * well.
 */
package com.eltalix.car.customview.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlaza.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebOpenPageHelper {
    public static void openPage(Context context, JSONObject jsonObject) {
        try {
            String pageName = jsonObject.getString("pageName");
            // Both keys are required; a missing key or a wrong type throws JSONException, which
            // ends in the failure toast with nothing opened.
            JSONObject data = jsonObject.getJSONObject("data");
            // A pageName that matches none of the three constants falls through every branch and
            // opens nothing.
            if (pageName.equals(WebJumpPage.OPEN_WEB_PAGE)) {
                String title = data.getString("title");
                String url = data.getString("url");
                goWebPage(context, title, url);
            } else if (pageName.equals(WebJumpPage.OPEN_NEWS_PAGE)) {
                String title = data.getString("title");
                String url = data.getString("url");
                String id = data.getString("id");
                String type = data.getString("type");
                // type "1" opens a news detail and "2" a video detail, both in NewsDetailActivity;
                // any other type opens the url as a plain web page.
                if ("1".equals(type))
                    goNewsDetailPage(context, title, url, id);
                else if ("2".equals(type))
                    goVideoDetailPage(context, title, url, id);
                else
                    goWebPage(context, title, url);
            } else if (pageName.equals(WebJumpPage.OPEN_SERIES_PAGE)) {
                String seriesId = data.getString("seriesId");
                Intent intent = new Intent(context, CarSeriesDetailActivity.class);
                // The series id goes straight on the intent as the ID extra, without a Bundle.
                intent.putExtra("ID",seriesId);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.handle_data_failed);
        }
    }

    public static void goVideoDetailPage(Context context, String title, String url, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("TITLE", title);
        bundle.putString("ID", id);
        // TYPE 2 is the only difference from goNewsDetailPage, which passes 1.
        bundle.putInt("TYPE", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void goNewsDetailPage(Context context, String title, String url, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("TITLE", title);
        bundle.putString("ID", id);
        bundle.putInt("TYPE", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void goWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
