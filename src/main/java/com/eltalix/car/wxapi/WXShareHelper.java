/*
 * WeChat share of a web page: a dialog lets the user pick a chat ("微信好友") or the moments
 * ("朋友圈"), then the page (url, title, description) goes to WeChat through its SDK.
 */
package com.eltalix.car.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.eltalix.car.common.Configuration;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A two-item dialog picks the target, then one request carries the page's url, title and
 * description to WeChat's SDK.
 */
public class WXShareHelper {

    public static void showShareDialog(final Activity activity, final String title, final String desc, final String url) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信好友", "朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(activity, title, desc, url, which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    }
                })
                .show();
    }

    private static void share(Activity activity, String title, String desc, String url, int scene) {
        // Each share creates its own IWXAPI for Configuration.WX_APPID and registers it before
        // sending. The true argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Configuration.WX_APPID, true);
        api.registerApp(Configuration.WX_APPID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" followed by the current time in milliseconds, which gives each
        // request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // Only the request is sent. No reply from WeChat is handled in this class.
        api.sendReq(req);
    }
}
