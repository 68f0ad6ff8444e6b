/*
 * Stand-in for the JPush Android SDK (cn.jpush.android), which no registry here serves: a plain
 * stand-in with the names this app uses; no push service runs here, so nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

/** The broadcast actions and extras keys the app's push receiver reads, and the SDK's start. */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** The extras (JSON) sent with a message or notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** A notification's title. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Does nothing here: there is no push service to register with. */
    public static void init(Context context) {
    }
}
