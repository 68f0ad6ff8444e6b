/*
 * Signs text with HMAC-SHA1 under a key, both encoded as UTF-8. The 20-byte MAC comes back as
 * single-line Base64 of 28 characters.
 */
package com.zenlaza.hylibrary.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名
 */
public class SignUtil {
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * HMAC-SHA1签名，结果为Base64字符串；签名失败（如key为空）返回null
     */
    public static String HmacSHA1(String data, String key) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), HMAC_SHA1));
            byte[] result = mac.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the result free of line breaks.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            // An empty key makes SecretKeySpec throw, so callers must handle the null result.
            e.printStackTrace();
            return null;
        }
    }
}
