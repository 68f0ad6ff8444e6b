/*
 * Forwards debug, info and error messages to android.util.Log, using the fixed HyLibrary tag where
 * no tag is passed.
 */
package com.zenlaza.hylibrary.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "HyLibrary";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(Throwable tr) {
        // The whole trace, causes included, goes out as one error-level entry under the fixed tag.
        Log.e(TAG, Log.getStackTraceString(tr));
    }
}
