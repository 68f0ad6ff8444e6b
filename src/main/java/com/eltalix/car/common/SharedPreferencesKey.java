/*
 * Key names for stored user info and a download ID; both fields are non-final.
 */
package com.eltalix.car.common;

public class SharedPreferencesKey {

    public static String USER_INFO = "user_info";

    /**
     * 下载ID
     */
    public static String DOWNLOAD_ID = "download_id";
}
