package com.eltalix.car.helper;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.car.repository.CurrentUserRepository;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Common headers of API requests and web pages: the signed-in user's id under "UserId" (none when
 * logged out).
 */
public class HeadersHelper {

    public static Headers initHeaders(Context context) {
        return Headers.of(getHeaderData(context));
    }

    public static Map<String, String> getHeaderData(Context context) {
        Map<String, String> headers = new HashMap<>();
        String userId = CurrentUserRepository.getCurrentUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            headers.put("UserId", userId);
        }
        return headers;
    }
}
