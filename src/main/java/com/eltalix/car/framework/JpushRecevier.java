/*
 * Receives JPush broadcasts and logs each kind. Only the "notification opened" action leads to any
 * navigation. For that action, openNotification parses the push extras, which hold JSON nested
 * inside JSON, into a PushDataBean. If an activity is already on the ActivityStackManager stack,
 * jump opens the right page at once. Otherwise WelcomeActivity is started with the bean as an
 * extra. jump is public and static, so other code holding a PushDataBean can reuse the same
 * routing.
 */
package com.eltalix.car.framework;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlaza.hylibrary.baseui.manager.ActivityStackManager;
import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.MyApplication;
import com.eltalix.car.bean.PushDataBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.ui.WelcomeActivity;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class JpushRecevier extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    /**
     * Fetched from the context only when this instance does not have it yet.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();

        // Actions are compared with the JPush constants. Registration, custom messages and
        // received notifications are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtil.d(TAG, "JPush 用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.d(TAG, "用户点击打开了通知");

            openNotification(context, bundle);

        } else {
            LogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * The "cn.jpush.android.EXTRA" string is parsed as JSON, and its "data" field is parsed again
     * as a second JSON object. Any parse failure, or any missing required key, is logged in the
     * catch block, and the method returns without opening any page. A null bundle also does
     * nothing.
     */
    private void openNotification(Context context, Bundle bundle){
        if (bundle != null){
            String extraStr = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");

            try {
                JSONObject extrasJson = new JSONObject(extraStr);
                String data = extrasJson.optString("data");
                JSONObject jsonObject = new JSONObject(data);
                // The value is thrown away. The call is there so that a payload without a "Type"
                // key throws and is rejected.
                jsonObject.getString("Type");
                String newsType = jsonObject.getString("NewsType");
                // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other
                // value throws and lands in the catch block.
                boolean isVideo = jsonObject.getBoolean("IsVideo");
                String id = jsonObject.getString("Id");

                PushDataBean pushDataBean = new PushDataBean();
                pushDataBean.setId(id);
                pushDataBean.setTitle(title);
                pushDataBean.setNewsType(newsType);
                pushDataBean.setVideo(isVideo);

                // A top activity on the stack means the app UI is already running, so the page can
                // open directly from that activity.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null){
                    //已经启动app
                    jump(activity,pushDataBean);
                }else{
                    //未启动app，打开app之前先跳转到欢迎页

                    Intent welcomeIntent = new Intent(MyApplication.getInstance(), WelcomeActivity.class);
                    // WelcomeActivity receives the parsed data under the key "PUSH_DATA".
                    welcomeIntent.putExtra("PUSH_DATA",pushDataBean);

                    // Gives the welcome intent the same action as the JPush broadcast.
                    welcomeIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
                    // NEW_TASK is needed because the context here is the receiver's, not an
                    // Activity's.
                    welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(welcomeIntent);
                }

            } catch (Exception e) {
                LogUtil.d(TAG, "Unexpected: extras is not a valid json", e);
                return;
            }
        }
    }

    /**
     * Routes on newsType. "1" opens the news detail page and "3" opens a plain web page, both with
     * the news URL for the id. "2" opens the video detail page. Any other value does nothing. The
     * bean's title is shown on the opened page.
     */
    public static void jump(Context context,PushDataBean pushDataBean){
        String newsType = pushDataBean.getNewsType();
        boolean isVideo = pushDataBean.isVideo();
        String title = pushDataBean.getTitle();
        String id = pushDataBean.getId();
        if (newsType.equals("1")) {
            //新闻
            String url = WebUrl.getNewsWebUrl(id);

            //打开详情
            WebOpenPageHelper.goNewsDetailPage(context, title, url, id); //新闻详情页
        } else if (newsType.equals("2")) {
            //视频
            String url = isVideo ? WebUrl.getVideoWebUrl(id) : WebUrl.getMediaWebUrl(id);

            //打开详情
            WebOpenPageHelper.goVideoDetailPage(context, title, url, id); //视频详情页
        } else if (newsType.equals("3")) {
            WebOpenPageHelper.goWebPage(context, title, WebUrl.getNewsWebUrl(id));
        }
    }
}
