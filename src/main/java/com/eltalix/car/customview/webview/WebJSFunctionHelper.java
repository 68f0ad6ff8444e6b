/*
 * Builds javascript: URLs and loads them into a WebView to call page functions, emit events on a
 * page-side bridge object, pause media, and read page details back. Arguments are concatenated
 * into the script text as given. The two page-detail scripts reply through window.mobile, the name
 * under which WebViewHelper registers its JavaScript interface.
 */
package com.eltalix.car.customview.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zenlaza.hylibrary.util.LogUtil;

public class WebJSFunctionHelper {
    public static void loadJs(WebView webView, String type, String data) {
        loadJs(webView, type, null, data);
    }

    public static void loadJs(WebView webView, String type, String bridge, String data) {
        // A null or empty bridge falls back to the object named Bridge.
        if (TextUtils.isEmpty(bridge))
            bridge = "Bridge";
        // type is wrapped in single quotes but data is inserted bare, so data must already be a
        // valid JS expression such as a JSON literal; type pay with data {"ok":1} gives
        // javascript:Bridge.emit('pay',{"ok":1}).
        String url = "javascript:" + bridge + ".emit('" + type + "'," + data + ")";
        LogUtil.d("WEB", "callback js url = " + url);
        webView.loadUrl(url);
    }

    public static void loadJsFunction(WebView webView, String functionName) {
        try {
            String url = "javascript:" + functionName + "()";
            LogUtil.d("WEB", "load js function = " + url);
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadJsFunction(WebView webView, String functionName, String data) {
        try {
            // data is wrapped in single quotes, so the function receives it as one JS string
            // argument.
            String url = "javascript:" + functionName + "('" + data + "')";
            LogUtil.d("WEB", "load js function = " + url);
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopAllMusic(WebView view) {
        // Defines stopAudio in a script appended to the head and then calls it, pausing every
        // audio and video element collected when this URL runs.
        view.loadUrl("javascript:var audio = document.getElementsByTagName('audio');" + "var vedio = document.getElementsByTagName('video');" + "var script = document.createElement('script');" + "script.type = 'text/javascript';" + "script.text = \"function stopAudio() {  " + "for (var i = 0; i < audio.length; i++) {  " + "audio[i].pause();   } " + "for (var i = 0; i < vedio.length; i++) {  " + "vedio[i].pause();" + "} }\";" + "document.getElementsByTagName('head')[0].appendChild(script);" + "stopAudio();");
    }

    public static void shareHtmlInfo(WebView webView) {
        try {
            // Sends three fields as a JSON string to onShareHtml: the page title, the src of the
            // first img (an empty string if there is none), and the first 100 characters of the
            // body text with each whitespace character turned into a space.
            webView.loadUrl("javascript:var getFirstImage = function () {" +
                    "    var imgUrlStr='';" +
                    "    var objs = document.getElementsByTagName(\"img\");" +
                    "    if(objs.length>0){" +
                    "        imgUrlStr=objs[0].src;" +
                    "    }" +
                    "    return imgUrlStr;" +
                    "};" +
                    "var htmlInfo={\n" +
                    "        title: document.title,\n" +
                    "        image: getFirstImage(),\n" +
                    "        content: document.body.innerText.substring(0, 100).replace(/[\\n\\t\\s]/g, ' ')\n" +
                    "    };" +
                    "window.mobile.onShareHtml(JSON.stringify(htmlInfo));");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void favoriteHtmlInfo(WebView webView) {
        try {
            // Runs the same page-detail script as shareHtmlInfo, but the JSON goes to
            // onFavoriteHtml.
            webView.loadUrl("javascript:var getFirstImage = function () {" +
                    "    var imgUrlStr='';" +
                    "    var objs = document.getElementsByTagName(\"img\");" +
                    "    if(objs.length>0){" +
                    "        imgUrlStr=objs[0].src;" +
                    "    }" +
                    "    return imgUrlStr;" +
                    "};" +
                    "var htmlInfo={\n" +
                    "        title: document.title,\n" +
                    "        image: getFirstImage(),\n" +
                    "        content: document.body.innerText.substring(0, 100).replace(/[\\n\\t\\s]/g, ' ')\n" +
                    "    };" +
                    "window.mobile.onFavoriteHtml(JSON.stringify(htmlInfo));");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
