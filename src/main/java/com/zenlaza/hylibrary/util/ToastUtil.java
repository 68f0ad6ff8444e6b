/*
 * Shows short toasts from text or a string resource. The overloads without a Context use the
 * library's Application, so no screen is held.
 */
package com.zenlaza.hylibrary.util;

import android.content.Context;
import android.widget.Toast;

import com.zenlaza.hylibrary.HyLibrary;

/**
 * Toast提示，不传Context时使用HyLibrary中的Application
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(HyLibrary.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(HyLibrary.getApplication(), resId);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
