/*
 * Answers a page's prompt with the logged-in user serialized to JSON. The repository lookup runs
 * on a new background thread, and the answer is posted back to the activity's UI thread, so the
 * prompt stays pending until then. With no user, or on any exception, the page receives an empty
 * string rather than a cancelled prompt.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.google.gson.Gson;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.repository.CurrentUserRepository;

/**
 * 获取登录用户信息
 */

public class GetUserInfoMsgHandler {

    public static void handle(final Activity context, final JsPromptResult result) {
        new Thread() {
            @Override
            public void run() {
                try {
                    LoginResultBean bean = CurrentUserRepository.getUserBean(context);
                    // Gson serializes the whole bean; a null bean gives "" rather than the text
                    // "null".
                    final String userInfo = bean != null ? new Gson().toJson(bean) : "";
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            result.confirm(userInfo);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            result.confirm("");
                        }
                    });
                }
            }
        }.start();
    }

}
