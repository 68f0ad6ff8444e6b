/*
 * Reports connectivity from the system's active network: whether it is connected, and a coarse
 * label for its kind. Both public methods go through getActiveNetworkInfo, which turns a missing
 * ConnectivityManager into null. getCurrentNetworkType checks for no connection first, then Wi-Fi,
 * then sorts mobile subtypes into 2g, 3g or 4g buckets. Any other type, and any mobile subtype
 * without a case, ends as unknown.
 */
package com.zenlaza.hylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenlaza.hylibrary.HyLibrary;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean IsNetWorkEnable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：none / wifi / 2g / 3g / 4g / unknown
     */
    public static String getCurrentNetworkType() {
        // Uses the library's Application rather than a caller's Context, so this method needs no
        // argument.
        NetworkInfo info = getActiveNetworkInfo(HyLibrary.getApplication());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes with no case here, such as NR or NETWORK_TYPE_UNKNOWN, drop out of the
            // switch and return unknown.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                // Only LTE is labelled 4g.
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
            }
        }
        return "unknown";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like no active network, so IsNetWorkEnable gives false and
        // getCurrentNetworkType gives none.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
