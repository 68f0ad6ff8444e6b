/*
 * Reads int and string fields through JSONObject's opt methods, so a bad key never throws.
 */
package com.zenlaza.hylibrary.util;

import org.json.JSONObject;

/**
 * 读取json的值，key不存在或类型不符时返回默认值（0 / ""），不抛异常
 */
public class JSONUtils {

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }
}
